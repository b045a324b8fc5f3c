package unnamed;

/** An options menu and the popup it is open in, if any. */
public final class OptionsMenu {
    public MenuPopupListener popup;
}
