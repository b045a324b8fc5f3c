package unnamed;

/** A credential request that failed: its message and its type code. */
public class Message2 extends Exception {
    public final int type;

    public Message2(String message, int type) {
        super(message);
        this.type = type;
    }
}
