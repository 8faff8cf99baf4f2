// Stand-in for Material's ShapeAppearanceModel: the corner radius of a shape.
package com.google.android.material.shape;

public final class ShapeAppearanceModel {
    /**
     * One radius for every corner, where Material's model holds four corners, each with its own
     * size and treatment.
     */
    public final float cornerRadius;

    public ShapeAppearanceModel(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
