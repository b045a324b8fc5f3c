package unnamed;

/** A failure with a message, from a decoder or from a credential request of a given type. */
public class Splitter extends Exception {
    public final String type;

    public Splitter(String message, Throwable cause) {
        super(message, cause);
        this.type = null;
    }

    public Splitter(CharSequence message, String type) {
        super(message == null ? null : message.toString());
        this.type = type;
    }
}
