/*
 * Drives a floating action button's shadow through the view's elevation and translationZ
 * properties. On API 21 the levels are written straight onto the view whenever its drawable state
 * changes. On other levels onElevationsChanged builds a StateListAnimator in which each state set
 * (pressed, hovered-and-focused, focused, hovered, enabled, empty) animates to its own target.
 * getPadding returns all-zero insets outside compat padding and the minimum-touch-target case, and
 * shouldAddPadding tests the same two conditions. The scale, rotation and drawable-jump hooks do
 * nothing here.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;

public final class ElevationStateButtonImpl extends FloatingActionButtonImpl {

    @Override
    public final void onDrawableStateChanged(int[] to) {
        // Only API 21 sets elevation and translationZ directly on state changes. Other levels use
        // the StateListAnimator built in onElevationsChanged.
        if (Build.VERSION.SDK_INT == 21) {
            if (view.isEnabled()) {
                view.setElevation(elevation);
                // Pressed is checked first, so a button that is both pressed and focused gets
                // pressedTranslationZ.
                if (view.isPressed()) {
                    view.setTranslationZ(pressedTranslationZ);
                } else if (view.isFocused() || view.isHovered()) {
                    view.setTranslationZ(hoveredFocusedTranslationZ);
                } else {
                    view.setTranslationZ(0);
                }
            } else {
                // A disabled button is flattened whatever its pressed, focus or hover state.
                view.setElevation(0);
                view.setTranslationZ(0);
            }
        }
    }

    @Override
    public final void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        if (Build.VERSION.SDK_INT == 21) {
            // API 21 builds no animator; its levels are applied from the drawable state in
            // onDrawableStateChanged.
            view.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();

            // Animate elevation and translationZ to our default values according to the state
            AnimatorSet set = createElevationAnimator(elevation, pressedTranslationZ);
            // A StateListAnimator uses the first state set that matches. Pressed is therefore
            // added before the hover and focus sets, and the bare enabled and empty sets come last
            // as fallbacks.
            stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, set);
            set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(HOVERED_FOCUSED_ENABLED_STATE_SET, set);
            set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, set);
            set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
            stateListAnimator.addState(HOVERED_ENABLED_STATE_SET, set);
            // For the enabled-but-idle state, elevation snaps at once and then translationZ
            // settles to 0 over 100 ms, with the steps run one after another.
            set = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));
            // On API 22 to 24 an extra 100 ms step first animates translationZ to the value it had
            // when this animator was built. The enabled transition there therefore spends 200 ms
            // on translationZ instead of 100.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ()).setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0).setDuration(100));
            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(ENABLED_STATE_SET, set);

            // The empty state set drops both elevation and translationZ to 0.
            set = createElevationAnimator(0f, 0f);
            stateListAnimator.addState(EMPTY_STATE_SET, set);

            view.setStateListAnimator(stateListAnimator);
        }

        if (shouldAddPadding()) {
            updatePadding();
            throw null;
        }
    }

    @Override
    public final void getPadding(Rect rect) {
        // With compat padding, the base class's inset calculation is used unchanged.
        if (shadowViewDelegate.button.compatPadding) {
            super.getPadding(rect);
        } else if (ensureMinTouchTargetSize && view.getSizeDimension() < 0) {
            // Pad every side by half of the negative size dimension
            int padding = (0 - view.getSizeDimension()) / 2;
            rect.set(padding, padding, padding, padding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void onCompatShadowChanged() {
        updatePadding();
        throw null;
    }

    @Override
    public final void jumpDrawableToCurrentState() {
        // Empty
    }

    @Override
    public final void onScaleChanged() {
        // Empty
    }

    @Override
    public final float getElevation() {
        // Reads the view's live elevation rather than a stored field, so the value includes any
        // running animation.
        return view.getElevation();
    }

    @Override
    public final void updateFromViewRotation() {
        // Empty
    }

    public ElevationStateButtonImpl(FloatingActionButton view, FloatingActionButton.ShadowDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    /**
     * Elevation is set immediately while translationZ animates over 100 ms; both start together
     * and share ELEVATION_ANIM_INTERPOLATOR.
     */
    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ).setDuration(100));
        set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
        return set;
    }

    /**
     * True in exactly the two cases where getPadding does not give zero padding.
     */
    public final boolean shouldAddPadding() {
        return shadowViewDelegate.button.compatPadding || (ensureMinTouchTargetSize && view.getSizeDimension() < 0);
    }
}
