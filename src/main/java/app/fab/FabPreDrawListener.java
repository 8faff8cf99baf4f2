package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final d_2 owner;

    public FabPreDrawListener(d_2 fab) {
        owner = fab;
    }

    @Override
    public final boolean onPreDraw() {
        d_2 fab = owner;
        // Notify the owner only when the view's rotation has changed
        float rot = fab.q.getRotation();
        if (fab.j != rot) {
            fab.j = rot;
            fab.m();
        }
        return true;
    }
}
