/*
 * Picks a camera once, at construction, and wraps each of its setting keys in a CameraConfigItem.
 * onStart binds the preview to that camera and onStop stops the preview. Recording starts and
 * stops only through that camera, and each change asks the fragment to refresh its controls.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Presenter of the live camera page: the first available camera, its preview and its settings.
 * Start and stop record on that camera.
 */
public final class LiveCameraPresenter extends PresenterBase {
    public final LiveSessionPresenter page;
    public final ActivityNavigator navigator;
    public final LiveCameraFragment fragment;
    public final MediaAdapter cameraPreview;
    public final ArrayList configItems = new ArrayList();
    public CameraDevice2 camera;

    public LiveCameraPresenter(LiveSessionPresenter page, ActivityNavigator navigator, LiveCameraFragment fragment, MediaAdapter preview) {
        super(12);
        this.page = page;
        this.navigator = navigator;
        this.fragment = fragment;
        this.cameraPreview = preview;
        // Each task is cast to CameraDevice2; the loop stops at the first one that reports itself
        // available, so camera stays null when none does.
        for (Object task : page.context.trackRepository.copyTasks()) {
            CameraDevice2 device = (CameraDevice2) task;
            if (device.isAvailable()) {
                camera = device;
                break;
            }
        }
        if (camera != null) {
            ListHolder settings = camera.getList();
            // A camera with no settings list gets no config items.
            if (settings != null) {
                for (Object key : settings.items) {
                    configItems.add(new CameraConfigItem(camera, (String) key));
                }
            }
        }
    }

    @Override
    public final void onStart() {
        if (camera != null) {
            camera.bindLayout(cameraPreview);
        }
    }

    @Override
    public final void onStop() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public final boolean canStart() {
        // Start needs a camera that can record and is not already capturing; canStop is true only
        // while a capture runs.
        return camera != null && camera.canRecord() && !camera.isCapturing();
    }

    public final boolean canStop() {
        return camera != null && camera.isCapturing();
    }

    public final void start() {
        // There is no null check here, so callers must first get true from canStart, or from
        // canStop before calling stop.
        camera.startRecording();
        // Refreshing the fragment lets the buttons' enabled state follow the new capture state.
        fragment.updateControls();
    }

    public final void stop() {
        camera.stopRecording();
        fragment.updateControls();
    }
}
