// Stand-in for Material's RippleDrawableCompat: its shape drawn in the ripple tint while pressed, focused or hovered.
package com.google.android.material.ripple;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class RippleDrawableCompat extends Drawable implements Shapeable {
    private final RippleDrawableCompatState state;
    private boolean showing;

    public RippleDrawableCompat(RippleDrawableCompatState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        if (showing) {
            state.delegate.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        state.delegate.setBounds(bounds);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.delegate.setTintList(tint);
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = state.delegate.setState(stateSet);
        boolean enabled = false;
        boolean active = false;
        for (int s : stateSet) {
            enabled |= s == android.R.attr.state_enabled;
            active |= s == android.R.attr.state_pressed || s == android.R.attr.state_focused || s == android.R.attr.state_hovered;
        }
        changed |= showing != (enabled && active);
        showing = enabled && active;
        return changed;
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        state.delegate.setShapeAppearanceModel(shapeAppearanceModel);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        state.delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.delegate.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class RippleDrawableCompatState {
        public final MaterialShapeDrawable delegate;

        public RippleDrawableCompatState(MaterialShapeDrawable delegate) {
            this.delegate = delegate;
        }
    }
}
