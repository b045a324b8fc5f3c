package unnamed;

public abstract class CameraDevice2 {
}
