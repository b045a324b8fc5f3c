package unnamed;

/** Holds the camera picked on a screen and opens it on request. */
public final class CameraPresenter {
    public CameraDevice2 camera;

    public final void openCamera(CameraDevice2 camera) {
        camera.openCamera();
    }
}
