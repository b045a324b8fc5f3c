package unnamed;

import android.view.Window;

/** An action bar drawn by a toolbar: menu panel events go on to the window's callback. */
public final class ToolbarActionHost {
    public final ToolbarWrapper decorToolbar;
    public final Window.Callback windowCallback;

    public ToolbarActionHost(ToolbarWrapper decorToolbar, Window.Callback windowCallback) {
        this.decorToolbar = decorToolbar;
        this.windowCallback = windowCallback;
    }
}
