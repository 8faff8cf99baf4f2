// Stand-in for Material's RippleUtils: the ripple colour a RippleDrawable can take.
package com.google.android.material.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class RippleUtils {
    /** The given colours, or transparent when there are none (RippleDrawable refuses null). */
    public static ColorStateList sanitizeRippleDrawableColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
