package unnamed;

import android.view.Window;

/** Holds the window callback that menu events go on to. */
public final class WindowCallbackHolder {
    public final Window.Callback callback;

    public WindowCallbackHolder(Window.Callback callback) {
        this.callback = callback;
    }
}
