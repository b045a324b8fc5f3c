package unnamed;

/** Told when a session it listens to changes. */
public interface Notifiable {
    void notifyChanged();
}
