package utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /** Scales the bitmap to the 480x720 video frame. */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 480, 720, true);
    }
}
