package unnamed;

/** The activity's compat delegate, created once per activity. */
public interface ActivityDelegate {
    void onCreate();
}
