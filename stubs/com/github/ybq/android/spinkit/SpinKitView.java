// Stand-in for SpinKit's SpinKitView: an indeterminate progress bar that runs its animated drawable.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        // Unlike SpinKit, no style or colour attribute is read and no sprite is set.
        super(context, attrs);
        setIndeterminate(true);
    }

    /** Shows the drawable and, while the view is visible, starts it. */
    @Override
    public void setIndeterminateDrawable(Drawable drawable) {
        super.setIndeterminateDrawable(drawable);
        if (getVisibility() == VISIBLE && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
