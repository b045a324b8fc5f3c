package unnamed;

/** Told when a menu closes and when a submenu opens. */
public interface MenuPresenterCallback {
    void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

    /** Returns true when the callback took the submenu. */
    boolean onMenuOpened(MenuBuilder subMenu);
}
