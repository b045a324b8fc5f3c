package unnamed;

/**
 * Step after a camera's probe (kind 0): the camera answered, so it is open, with the status it
 * gave (1 when it gave none). Passes the camera on.
 */
public final class CameraStep implements ValueMapper {
    public final MediaSource camera;
    public final int kind;

    public CameraStep(MediaSource camera, int kind) {
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        this.camera.opened = true;
        this.camera.status = value instanceof Integer ? (Integer) value : 1;
        return this.camera;
    }
}
