package unnamed;

/** Told when a watched operation changes status or is cancelled. */
public interface Observer {
    void onStatusChanged(int status);

    void onCancel();
}
