package unnamed;

/**
 * What a JSON reader or writer works on (a stream, file or byte array), kept for messages.
 */
public final class IOContext {
    public final Object content;
    public final boolean textual;

    public IOContext(Object content, boolean textual) {
        this.content = content;
        this.textual = textual;
    }
}
