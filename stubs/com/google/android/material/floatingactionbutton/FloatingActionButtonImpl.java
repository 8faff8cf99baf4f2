// Stand-in for Material's FloatingActionButtonImpl: elevations, state sets and shadow padding of a FloatingActionButton.
package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.animation.PathInterpolator;

public abstract class FloatingActionButtonImpl {
    public static final TimeInterpolator ELEVATION_ANIM_INTERPOLATOR = new PathInterpolator(0.4f, 0f, 1f, 1f);
    public static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] HOVERED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = {};

    public final FloatingActionButton view;
    public final FloatingActionButton.ShadowDelegate shadowViewDelegate;
    /** Ensure the minimum touch target size. */
    public boolean ensureMinTouchTargetSize;
    /** Elevation, hovered/focused translationZ and pressed translationZ. */
    public float elevation;
    public float hoveredFocusedTranslationZ;
    public float pressedTranslationZ;
    /** The button's rotation as last seen. */
    public float rotation;

    public FloatingActionButtonImpl(FloatingActionButton view, FloatingActionButton.ShadowDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    /** The drawable state changed to the given one. */
    public abstract void onDrawableStateChanged(int[] state);

    /** The elevation or the translationZ values changed. */
    public abstract void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);

    /** The compat shadow setting changed. */
    public abstract void onCompatShadowChanged();

    public abstract void jumpDrawableToCurrentState();

    public abstract void onScaleChanged();

    /** The button's rotation changed. */
    public abstract void updateFromViewRotation();

    public float getElevation() {
        return elevation;
    }

    /** Shadow padding: the elevation plus the pressed translationZ, half as much again vertically. */
    public void getPadding(Rect rect) {
        // Unlike Material's impl, this ignores ensureMinTouchTargetSize and the compat padding
        // setting, so the padding is always the shadow size. There, it is at least half the gap up
        // to the minimum touch target, and it has no shadow part when shadow padding is off.
        float shadow = getElevation() + pressedTranslationZ;
        int horizontal = (int) Math.ceil(shadow);
        int vertical = (int) Math.ceil(shadow * 1.5f);
        rect.set(horizontal, vertical, horizontal, vertical);
    }

    /** Applies the shadow padding to the button. */
    public final void updatePadding() {
        Rect rect = new Rect();
        getPadding(rect);
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
