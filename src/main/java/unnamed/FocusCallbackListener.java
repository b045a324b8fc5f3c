package unnamed;

import android.hardware.Camera;

/** The callback of a one-shot autofocus started when focus is locked; the result is not used. */
public final class FocusCallbackListener implements Camera.AutoFocusCallback {
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
