/*
 * Relays camera2 device events into its owning CameraVideoSource's fields. On open it stores the
 * device, clears the opening and focus-locked flags, updates sensor rotation, notifies the
 * listener and adds the preview view. On disconnect or error it clears opening, closes the device,
 * drops the reference and removes repeatTask from the source's handler.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public final class CameraStateCallback extends CameraDevice.StateCallback {

    public final CameraVideoSource owner;

    public CameraStateCallback(CameraVideoSource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDisconnected(CameraDevice device) {
        final CameraVideoSource source = owner;
        source.opening = false;
        device.close();
        source.cameraDevice = null;
        source.handler.removeCallbacks(source.repeatTask);
    }

    @Override
    public final void onError(CameraDevice device, int error) {
        final CameraVideoSource source = owner;
        source.opening = false;
        device.close();
        source.cameraDevice = null;
        source.handler.removeCallbacks(source.repeatTask);
    }

    @Override
    public final void onOpened(CameraDevice device) {
        final CameraVideoSource source = owner;
        source.opening = false;
        source.cameraDevice = device;
        source.focusLocked = false;
        source.updateSensorRotation();
        source.listener.notifyStarted(source);
        source.addPreviewView();
    }
}
