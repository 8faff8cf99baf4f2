// Stand-in for Material's Shapeable: a drawable whose shape can be changed.
package com.google.android.material.shape;

public interface Shapeable {
    /**
     * Material's Shapeable also has getShapeAppearanceModel; only the setter is here.
     */
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
