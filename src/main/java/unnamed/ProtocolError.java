package unnamed;

import java.io.IOException;

/** A stream reset by the peer, with its error code (8 refused stream, 9 cancel). */
public final class ProtocolError extends IOException {
    public final int errorCode;

    public ProtocolError(int errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
