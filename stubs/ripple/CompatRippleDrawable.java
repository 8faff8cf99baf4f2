// Stand-in for Material's RippleDrawableCompat: its shape drawn in the ripple tint while pressed, focused or hovered.
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import shape.ShapeModel;
import shape.ShapeModelHolder;
import shape.ShapedDrawable;

public class CompatRippleDrawable extends Drawable implements ShapeModelHolder {
    private final RippleState state;
    private boolean showing;

    public CompatRippleDrawable(RippleState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        if (showing) {
            state.shape.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        state.shape.setBounds(bounds);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.shape.setTintList(tint);
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = state.shape.setState(stateSet);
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
    public void setShapeAppearanceModel(ShapeModel shapeModel) {
        state.shape.setShapeAppearanceModel(shapeModel);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        state.shape.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.shape.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class RippleState {
        public final ShapedDrawable shape;

        public RippleState(ShapedDrawable shape) {
            this.shape = shape;
        }
    }
}
