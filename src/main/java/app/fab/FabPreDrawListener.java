/*
 * Pre-draw hook that compares the view's current rotation with the owner's last recorded value.
 * Only on a change does it store the new value and call updateFromViewRotation, and it always lets
 * the frame draw.
 */
package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FloatingActionButtonImpl owner;

    public FabPreDrawListener(FloatingActionButtonImpl impl) {
        owner = impl;
    }

    @Override
    public final boolean onPreDraw() {
        // Notify the owner only when the view's rotation has changed
        float rotation = owner.view.getRotation();
        if (owner.rotation != rotation) {
            owner.rotation = rotation;
            owner.updateFromViewRotation();
        }
        return true;
    }
}
