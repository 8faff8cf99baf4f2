/*
 * applyTo takes the current image and strength, clamps the radius, and runs blur either on the
 * calling thread or on AsyncTask's serial executor, posting the bitmap back on the main looper.
 * blur scales the image down, then alternates horizontal and vertical boxBlur passes between two
 * buffers, three times each.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Blurs image into an ImageView. strength (1 to 25) is the blur radius in pixels of a quarter-size
 * copy; the result is that copy, which the view scales up.
 */
public class ImageProcessor {
    public final Context context;
    public Bitmap image;
    public float strength;
    /** Blur in the background (in call order) and post the result; otherwise blur at once. */
    public boolean async;

    public ImageProcessor(Context context) {
        this.context = context;
    }

    public void applyTo(final ImageView view) {
        if (image == null) {
            return;
        }
        // Captured now, so changing image or strength later does not affect this call.
        final Bitmap source = image;
        // The cast truncates after clamping: strength 0.4 gives 1, 7.9 gives 7 and 40 gives 25.
        final int radius = (int) Math.max(1, Math.min(25, strength));
        if (!async) {
            view.setImageBitmap(blur(source, radius));
            return;
        }
        final Handler main = new Handler(context.getMainLooper());
        // The executor is process-wide and shared with AsyncTasks, so a blur waits behind any task
        // already queued.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = blur(source, radius);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(result);
                    }
                });
            }
        });
    }

    /** Three passes of a box blur (close to a Gaussian) over a quarter-size copy of source. */
    public static Bitmap blur(Bitmap source, int radius) {
        // A 1000x800 source becomes 250x200; Math.max keeps tiny sources at least 1 pixel on each
        // side.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 4), Math.max(1, source.getHeight() / 4), true);
        int width = small.getWidth(), height = small.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // Blurs rows from pixels into rows, stepping 1 along a row with rows width apart. The
            // next call blurs columns back into pixels, so each pass ends in pixels.
            boxBlur(pixels, rows, width, height, radius, 1, width);
            boxBlur(rows, pixels, height, width, radius, width, 1);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel of in with its radius neighbours on either side along lines (edges
     * repeated) into out. A line has length pixels step apart; lines start stride apart.
     */
    public static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int stride) {
        int size = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the window for x = 0, with out-of-range indexes clamped to the first pixel:
            // radius 2 sums pixels 0, 0, 0, 1, 2.
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + Math.min(Math.max(k, 0), length - 1) * step];
                // >>> keeps alpha unsigned; a channel sum is at most 255 * 51 for radius 25.
                a += p >>> 24;
                r += (p >> 16) & 255;
                g += (p >> 8) & 255;
                b += p & 255;
            }
            for (int x = 0; x < length; x++) {
                out[start + x * step] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | b / size;
                // Slides the window one pixel by adding x + radius + 1 and dropping x - radius,
                // both clamped, so x = 1 sums pixels 0, 0, 1, 2, 3.
                int add = in[start + Math.min(x + radius + 1, length - 1) * step];
                int sub = in[start + Math.max(x - radius, 0) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 255) - ((sub >> 16) & 255);
                g += ((add >> 8) & 255) - ((sub >> 8) & 255);
                b += (add & 255) - (sub & 255);
            }
        }
    }
}
