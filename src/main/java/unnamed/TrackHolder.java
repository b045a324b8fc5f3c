package unnamed;

/**
 * One shown popup of a cascading menu: its window, its menu and the side it opened to; all fields
 * are fixed at construction.
 */
public final class TrackHolder {
    public final MenuPopupWindow popup;
    public final MenuBuilder menu;
    public final int position;

    public TrackHolder(MenuPopupWindow popup, MenuBuilder menu, int position) {
        this.popup = popup;
        this.menu = menu;
        this.position = position;
    }
}
