// Stand-in for Material's MaterialShapeDrawable: a rounded rect filled with its tint and stroked per state.
package com.google.android.material.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable implements Shapeable {
    public final MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShapeAppearanceModel shapeAppearanceModel;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorFilter tintFilter;
    private ColorFilter colorFilter;
    private int fillColor;
    private int strokeColor;
    private int alpha = 255;

    public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Nothing to set up: this stand-in draws no elevation overlay. */
    public void initializeElevationOverlay(Context context) {
    }

    /** Nothing to do: the shadow comes from the view's own elevation. */
    public void setElevation(float elevation) {
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        tintList = tint;
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return (tintList != null && tintList.isStateful()) || (drawableState.strokeColor != null && drawableState.strokeColor.isStateful());
    }

    /** Picks the fill and stroke colours for the state; true when one of them changed. */
    @Override
    public boolean onStateChange(int[] state) {
        int fill = tintList == null ? 0 : tintList.getColorForState(state, tintList.getDefaultColor());
        ColorStateList stroke = drawableState.strokeColor;
        int newStroke = stroke == null ? 0 : stroke.getColorForState(state, stroke.getDefaultColor());
        boolean changed = fill != fillColor || newStroke != strokeColor;
        fillColor = fill;
        strokeColor = newStroke;
        tintFilter = tintList == null ? null : new PorterDuffColorFilter(fill, tintMode);
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // Every corner rounds by the one radius; Material's drawable also draws cut corners, edge
        // treatments and compat shadows.
        float radius = shapeAppearanceModel.cornerRadius;
        RectF rect = new RectF(getBounds());
        if (tintFilter != null) {
            fillPaint.setAlpha(alpha);
            fillPaint.setColorFilter(colorFilter != null ? colorFilter : tintFilter);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        float width = drawableState.strokeWidth;
        if (width > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setAlpha(Color.alpha(strokeColor) * alpha / 255);
            strokePaint.setStrokeWidth(width);
            strokePaint.setColorFilter(colorFilter);
            rect.inset(width / 2, width / 2);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(getBounds(), shapeAppearanceModel.cornerRadius);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class MaterialShapeDrawableState {
        public float strokeWidth;
        public ColorStateList strokeColor;
    }
}
