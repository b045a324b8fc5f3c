/*
 * Value for a frame size plus a rotation that is set after construction.
 */
package unnamed;

/** A video's frame size and rotation in degrees; equal when all three are. */
public final class Dimensions {
    public final int width;
    public final int height;
    /**
     * Rotation is mutable yet part of equals and hashCode, so set it before using the object as a
     * map key.
     */
    public int rotation;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Dimensions)) return false;
        Dimensions d = (Dimensions) o;
        return width == d.width && height == d.height && rotation == d.rotation;
    }

    @Override
    public int hashCode() {
        // Example: 1920x1080 at rotation 90 gives (1920*31+1080)*31+90 = 1878690.
        return (width * 31 + height) * 31 + rotation;
    }
}
