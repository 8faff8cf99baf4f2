/*
 * Draws one bitmap at the canvas origin with dithering and bitmap filtering. Its intrinsic and
 * minimum size are the bitmap's size, read once at construction.
 */
package graphics.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class PlainBitmapDrawable extends Drawable {

	public final int width;
	public final int height;

	public final Bitmap bitmap;

	public final Paint paint;

	public PlainBitmapDrawable(final Bitmap bm) {

		super();

		bitmap = bm;

		// A null bitmap gives a 0 by 0 drawable, and draw then paints nothing.
		width = (bm != null) ? bm.getWidth() : 0;
		height = (bm != null) ? bm.getHeight() : 0;

		paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);

	}


	@Override
	public final void draw(final Canvas canvas) {

		final Bitmap bm = bitmap;

		// A recycled bitmap is skipped because drawing it would throw; the bitmap is drawn at its
		// own size, not scaled to the bounds.
		if (bm != null && !bm.isRecycled()) canvas.drawBitmap(bm, 0, 0, paint);

	}


	//									PROPERTIES

	public final int getIntrinsicHeight() { return height; }

	public final int getIntrinsicWidth() { return width; }

	public final int getMinimumHeight() { return height; }

	public final int getMinimumWidth() { return width; }

	/**
	 * Reported as translucent because the bitmap may hold alpha and setAlpha can lower it.
	 */
	public final int getOpacity() { return PixelFormat.TRANSLUCENT; }


	//								ALPHA, COLOR FILTER

	public final void setAlpha(int alpha) { paint.setAlpha(alpha); }

	public final void setColorFilter(
			final ColorFilter colorFilter
	) { paint.setColorFilter(colorFilter); }

}
