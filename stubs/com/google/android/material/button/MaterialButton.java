// Stand-in for Material's MaterialButton: a Button whose background MaterialButtonHelper builds.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the layered background built by MaterialButtonHelper. */
    public void setInternalBackground(Drawable background) {
        super.setBackground(background);
    }
}
