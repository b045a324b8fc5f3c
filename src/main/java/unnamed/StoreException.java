package unnamed;

/** A store failure that has no message of its own to show. */
public class StoreException extends Exception {
    public StoreException() {
    }

    public StoreException(Throwable cause) {
        super(cause);
    }
}
