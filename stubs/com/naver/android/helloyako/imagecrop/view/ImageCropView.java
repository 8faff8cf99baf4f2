/*
 * Stand-in for the naver ImageCropView: shows an image file under a centred crop area of the
 * target aspect ratio (height / width); the image always covers that area and can be dragged within it.
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    /** Aspect ratio of the crop area, height / width. */
    public float mTargetAspectRatio = 1f;
    /** Set when the crop area and the base matrix must be recomputed at the next layout. */
    public boolean mBitmapChanged;
    /** The user's pan and zoom, applied after the base matrix. */
    public Matrix mSuppMatrix = new Matrix();
    /** Scales and centres the image so that it just covers cropRect. */
    public Matrix baseMatrix = new Matrix();
    public RectF cropRect = new RectF();
    public Bitmap source;
    public float lastX, lastY;
    public final Paint shade = new Paint();

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
    }

    /** Shows the file (a "file://" prefix is allowed), decoded to at most about 2048 px a side. */
    public void setImageFilePath(String path) {
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        source = BitmapFactory.decodeFile(path, options);
        setImageBitmap(source);
        mSuppMatrix.reset();
        mBitmapChanged = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if ((changed || mBitmapChanged) && source != null && getWidth() > 0) {
            mBitmapChanged = false;
            float width = getWidth(), height = getHeight();
            float cropWidth = Math.min(width, height / mTargetAspectRatio), cropHeight = cropWidth * mTargetAspectRatio;
            cropRect.set((width - cropWidth) / 2, (height - cropHeight) / 2, (width + cropWidth) / 2, (height + cropHeight) / 2);
            float scale = Math.max(cropWidth / source.getWidth(), cropHeight / source.getHeight());
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate(cropRect.centerX() - source.getWidth() * scale / 2, cropRect.centerY() - source.getHeight() * scale / 2);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /** The base matrix followed by mSuppMatrix. */
    public Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(mSuppMatrix);
        return matrix;
    }

    /** Scale 1 is the smallest that still covers the crop area; zooms about its centre. */
    public void zoomTo(float scale) {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        float by = scale / values[Matrix.MSCALE_X];
        mSuppMatrix.postScale(by, by, cropRect.centerX(), cropRect.centerY());
        setImageMatrix(getImageViewMatrix());
    }

    /** Dragging moves the image, as far as it still covers the crop area. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && source != null) {
            mSuppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            RectF image = new RectF(0, 0, source.getWidth(), source.getHeight());
            getImageViewMatrix().mapRect(image);
            float dx = image.left > cropRect.left ? cropRect.left - image.left : Math.max(0, cropRect.right - image.right);
            float dy = image.top > cropRect.top ? cropRect.top - image.top : Math.max(0, cropRect.bottom - image.bottom);
            mSuppMatrix.postTranslate(dx, dy);
            setImageMatrix(getImageViewMatrix());
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Shades the view outside the crop area. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropRect.isEmpty()) {
            canvas.drawRect(0, 0, getWidth(), cropRect.top, shade);
            canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shade);
            canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, shade);
        }
    }

    /**
     * The part of the image under the crop area; before the first layout, the image's centred
     * region of the target aspect ratio. Only reads state, so it may run off the main thread.
     */
    public Bitmap getCroppedImage() {
        Bitmap image = source;
        int width = image.getWidth(), height = image.getHeight();
        RectF region;
        if (cropRect.isEmpty()) {
            float regionWidth = Math.min(width, height / mTargetAspectRatio), regionHeight = regionWidth * mTargetAspectRatio;
            region = new RectF((width - regionWidth) / 2, (height - regionHeight) / 2, (width + regionWidth) / 2, (height + regionHeight) / 2);
        } else {
            Matrix inverse = new Matrix();
            getImageViewMatrix().invert(inverse);
            region = new RectF(cropRect);
            inverse.mapRect(region);
        }
        int left = Math.max(0, Math.min(width - 1, Math.round(region.left)));
        int top = Math.max(0, Math.min(height - 1, Math.round(region.top)));
        int right = Math.max(left + 1, Math.min(width, Math.round(region.right)));
        int bottom = Math.max(top + 1, Math.min(height, Math.round(region.bottom)));
        return Bitmap.createBitmap(image, left, top, right - left, bottom - top);
    }
}
