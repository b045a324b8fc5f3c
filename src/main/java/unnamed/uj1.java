package unnamed;

import android.view.View;

/** An item of a menu: its menu (n), its action view and whether that view is expanded (C). */
public class uj1 {
    public lj1 n;
    public View actionView;
    public boolean C;

    public View getActionView() {
        return actionView;
    }
}
