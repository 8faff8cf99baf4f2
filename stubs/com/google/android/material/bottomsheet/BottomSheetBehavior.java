// Stand-in for Material's BottomSheetBehavior: keeps the sheet's state, shows or hides the sheet by it and tells the callbacks.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final WeakHashMap<View, BottomSheetBehavior<?>> behaviors = new WeakHashMap<>();

    /** Callbacks told of every state change. */
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
    /** The current state; a sheet starts collapsed. */
    public int state = STATE_COLLAPSED;
    private final V sheet;

    private BottomSheetBehavior(V sheet) {
        this.sheet = sheet;
    }

    /** The behaviour of the sheet view, the same one on every call for that view. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) behaviors.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>(view);
            behaviors.put(view, behavior);
        }
        return behavior;
    }

    /** Sets the state: the sheet is gone when hidden and visible otherwise; the callbacks get the new state. */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(state);
        }
    }

    public abstract static class BottomSheetCallback {
        /** Called with the new state after each change. */
        public abstract void onStateChanged(int newState);

        /** Never called here, since this stand-in shows the sheet without sliding it. */
        public abstract void onSlide();
    }
}
