// Stand-in for Material's FloatingActionButton: the button its FloatingActionButtonImpl (ElevationStateButtonImpl) works on.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    /** Compat padding: room for the shadow around the button. */
    public boolean compatPadding;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The normal button size, 56dp, in pixels. */
    public int getSizeDimension() {
        // Always 56dp here, whatever the button's size setting; Material's button gives 40dp for
        // its mini size.
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    /** The shadow delegate an impl is made with; it leads back to its button. */
    public static class ShadowDelegate {
        public final FloatingActionButton button;

        public ShadowDelegate(FloatingActionButton button) {
            this.button = button;
        }
    }
}
