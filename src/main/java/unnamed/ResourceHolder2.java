/*
 * Wraps one MapCameraController in a final field set at construction.
 */
package unnamed;

public final class ResourceHolder2 {
    public final MapCameraController holder;

    public ResourceHolder2(final MapCameraController holder) {
        this.holder = holder;
    }
}
