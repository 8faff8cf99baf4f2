/*
 * Stretches a bitmap to the frame size ImageCreatorService declares, using filtered scaling that
 * ignores aspect ratio, so pictures of other proportions are distorted.
 */
package utils;

import android.graphics.Bitmap;

import com.elvatra.video.Service.ImageCreatorService;

public class BitmapUtils {
    /** Scales the bitmap to the 480x720 video frame. */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, ImageCreatorService.WIDTH, ImageCreatorService.HEIGHT, true);
    }
}
