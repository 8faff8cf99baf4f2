// Stand-in for Material's MaterialColors: colours from the view's theme.
package com.google.android.material.color;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class MaterialColors {
    /** The colour the view's theme gives the attribute; throws when the theme has none. */
    public static int getColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName() + " requires a value for the " + context.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
