package unnamed;

/** Told by a GattManager when a request it was asked to send was refused. */
public interface GattListener {
    void onRequestFailed();
}
