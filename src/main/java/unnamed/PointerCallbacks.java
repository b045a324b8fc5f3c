package unnamed;

/**
 * Bounds and ids are looked up by index, but isPointerDown takes a pointer id, not an index.
 */
public interface PointerCallbacks {
    CropRect boundsAt(int index);
    void movePointer(float x, float y, float pressure);
    int pointerCount();
    int pointerIdAt(int index);
    boolean isPointerDown(int pointerId);
}
