package unnamed;

/**
 * Mutable holder without logic; reference stays null until assigned.
 */
public final class Coordinates {
    public float cornerX;
    public float cornerY;
    public float size;
    public CropRect reference;
}
