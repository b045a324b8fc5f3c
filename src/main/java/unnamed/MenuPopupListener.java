package unnamed;

/** The popup an options menu is shown in. */
public interface MenuPopupListener {
    void close(OptionsMenu menu);
}
