/*
 * IOException that carries the parser which failed, recording its location at construction when
 * one is given. The second constructor leaves parser null and sets mode to 1. getSource returns
 * the parser field whatever mode holds.
 */
package unnamed;

public class ParseFailure extends DetailedIOException {

    /**
     * Transient, so the parser is dropped when the exception is serialized.
     */
    public transient JsonParser parser;
    public final int mode;

    public ParseFailure(JsonParser p, String msg, int mode) {
        super(msg, (p == null) ? null : p.getLocation(), null);
        this.mode = mode;
        parser = p;
    }

    public ParseFailure(String msg, Marker2 loc, Throwable rootCause) {
        super(msg, loc, rootCause);
        mode = 1;
    }

    @Override
    public Object getSource() {
        switch (mode) {
            case 1:
                return this.parser;
            default:
                JsonParser parser;
                switch (mode) {
                    case 1:
                        parser = this.parser;
                        break;
                    default:
                        parser = this.parser;
                        break;
                }
                return parser;
        }
    }
}
