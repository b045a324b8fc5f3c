package unnamed;

/**
 * Listens to a session's TransferManager: told when the session changes, and when a load has
 * finished (the error is null on success). A listener overrides the calls it needs.
 */
public interface Notifiable extends ImportOptionsProvider {
    void notifyChanged();

    @Override
    default void onFinished(Exception error) {
    }
}
