/*
 * Single-method contract for objects that accept a ShapeAppearanceModel.
 */
package unnamed;

public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
