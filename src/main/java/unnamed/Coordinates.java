/*
 * Mutable holder of three float values plus a related CropRect.
 */
package unnamed;

public final class Coordinates {
    public float valueX;
    public float valueY;
    public float valueZ;
    public CropRect reference;
}
