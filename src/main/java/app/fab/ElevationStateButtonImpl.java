package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;

public final class ElevationStateButtonImpl extends d_2 {

    @Override
    public final void i(int[] to) {
        // Only API 21 sets elevation and translationZ directly on state changes. Other levels use
        // the StateListAnimator built in j.
        if (Build.VERSION.SDK_INT == 21) {
            if (q.isEnabled()) {
                q.setElevation(d);
                if (q.isPressed()) {
                    q.setTranslationZ(f);
                } else if (q.isFocused() || q.isHovered()) {
                    q.setTranslationZ(e);
                } else {
                    q.setTranslationZ(0);
                }
            } else {
                q.setElevation(0);
                q.setTranslationZ(0);
            }
        }
    }

    @Override
    public final void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        if (Build.VERSION.SDK_INT == 21) {
            // No animator is installed on API 21; the drawable state is refreshed instead.
            q.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();

            // Animate elevation and translationZ to our default values according to the state
            AnimatorSet set = createElevationAnimator(elevation, pressedTranslationZ);
            // StateListAnimator uses the first added state set that matches, so the order of these
            // addState calls decides precedence.
            stateListAnimator.addState(y, set);
            set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(z, set);
            set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(A, set);
            set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(B, set);
            set = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<>();
            // Elevation jumps at once (duration 0), then translationZ returns to 0 over 100 ms.
            animators.add(ObjectAnimator.ofFloat(q, "elevation", elevation).setDuration(0));
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                // On API 22–24 translationZ is first animated to its current value, a 100 ms hold.
                // That makes this step 200 ms in total rather than 100 ms.
                animators.add(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, q.getTranslationZ()).setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, 0).setDuration(100));
            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(x);
            stateListAnimator.addState(C, set);

            // State D drops both elevation and translationZ to 0.
            set = createElevationAnimator(0f, 0f);
            stateListAnimator.addState(D, set);

            q.setStateListAnimator(stateListAnimator);
        }

        if (shouldSkipPadding()) {
            n();
            throw null;
        }
    }

    @Override
    public final void f(Rect rect) {
        if (((FloatingActionButton.b_2) r).this$0.s) {
            super.f(rect);
        } else if (b && q.getSizeDimension()
                < 0) {
            // Pad every side by half of the negative size dimension
                int padding = (0 - q.getSizeDimension()) / 2;
            rect.set(padding, padding, padding, padding);
        } else {
            // In every other case there is no padding.
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void h() {
        n();
        throw null;
    }

    @Override
    public final void g() {
        // Empty
    }

    @Override
    public final void l() {
        // Empty
    }

    @Override
    public final float e() {
        return q.getElevation();
    }

    @Override
    public final void m() {
        // Empty
    }

    public ElevationStateButtonImpl(FloatingActionButton fab, FloatingActionButton.b_2 listener) {
        super(fab, listener);
    }

    /**
     * Elevation is set immediately while translationZ animates over 100 ms; both start together
     * and share interpolator x.
     */
    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(q, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, translationZ).setDuration(100));
        set.setInterpolator(x);
        return set;
    }

    /**
     * True in exactly the two cases where f does not give zero padding.
     */
    public final boolean shouldSkipPadding() {
        return ((FloatingActionButton.b_2) r).this$0.s || (b && q.getSizeDimension()
                < 0);
    }
}
