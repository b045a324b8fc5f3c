package unnamed;

/** A drawable image with its size, as the map and overlay views take it. */
public interface Bitmap2 {
    float getWidth();

    float getHeight();

    boolean isAvailable();
}
