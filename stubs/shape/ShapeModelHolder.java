// Stand-in for Material's Shapeable: a drawable whose shape can be changed.
package shape;

public interface ShapeModelHolder {
    void setShapeAppearanceModel(ShapeModel shapeModel);
}
