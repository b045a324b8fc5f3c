package unnamed;

/** A menu action that may also be a check box; it is not one unless a subclass says so. */
public abstract class MenuItemDelegate extends BaseHandler2 {
    public boolean isCheckable() {
        return false;
    }

    public boolean isChecked() {
        return false;
    }

    public void setChecked(boolean checked) {
    }
}
