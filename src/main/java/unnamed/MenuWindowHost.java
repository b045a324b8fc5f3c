package unnamed;

import android.view.Menu;
import android.view.Window;

/** An options menu and the window callback that fills it. */
public final class MenuWindowHost {
    public final Window.Callback callback;
    public final Menu menu;

    public MenuWindowHost(Window.Callback callback, Menu menu) {
        this.callback = callback;
        this.menu = menu;
    }

    public Menu createMenu() {
        return this.menu;
    }
}
