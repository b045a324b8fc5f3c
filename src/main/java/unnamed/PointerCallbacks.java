package unnamed;

/**
 * Bounds and ids are looked up by index, but hasIndex takes a pointer id, not an index.
 */
public interface PointerCallbacks {
    CropRect getRegion(int index);
    void select(float x, float y, float pressure);
    int getSize();
    int getIndexAt(int index);
    boolean hasIndex(int pointerId);
}
