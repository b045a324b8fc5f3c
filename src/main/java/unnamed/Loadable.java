package unnamed;

/**
 * A screen that reloads what it shows when the permissions it depends on change.
 */
public interface Loadable {
    void refresh();
}
