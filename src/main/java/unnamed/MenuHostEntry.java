package unnamed;

/** A menu provider registered with a toolbar: asked to prepare the menu before it shows. */
public final class MenuHostEntry {
    public final Host host;

    public MenuHostEntry(Host host) {
        this.host = host;
    }

    public interface Host {
        void prepareMenu();
    }
}
