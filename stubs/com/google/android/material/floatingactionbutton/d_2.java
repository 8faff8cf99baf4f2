// Stand-in for Material's FloatingActionButtonImpl: elevations, state sets and shadow padding of a FloatingActionButton.
package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.animation.PathInterpolator;

public abstract class d_2 {
    public static final TimeInterpolator x = new PathInterpolator(0.4f, 0f, 1f, 1f);
    public static final int[] y = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] z = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] A = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] B = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] C = {android.R.attr.state_enabled};
    public static final int[] D = {};

    public final FloatingActionButton q;
    public final FloatingActionButton.b_2 r;
    /** Ensure the minimum touch target size. */
    public boolean b;
    /** Elevation, hovered/focused translationZ and pressed translationZ. */
    public float d;
    public float e;
    public float f;
    /** The button's rotation as last seen. */
    public float j;

    public d_2(FloatingActionButton button, FloatingActionButton.b_2 shadowDelegate) {
        q = button;
        r = shadowDelegate;
    }

    /** The drawable state changed to the given one. */
    public abstract void i(int[] state);

    /** The elevation or the translationZ values changed. */
    public abstract void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);

    /** The compat shadow setting changed. */
    public abstract void h();

    public abstract void g();

    public abstract void l();

    /** The button's rotation changed. */
    public abstract void m();

    public float e() {
        return d;
    }

    /** Shadow padding: the elevation plus the pressed translationZ, half as much again vertically. */
    public void f(Rect rect) {
        float shadow = e() + f;
        int horizontal = (int) Math.ceil(shadow);
        int vertical = (int) Math.ceil(shadow * 1.5f);
        rect.set(horizontal, vertical, horizontal, vertical);
    }

    /** Applies the shadow padding to the button. */
    public final void n() {
        Rect rect = new Rect();
        f(rect);
        q.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
