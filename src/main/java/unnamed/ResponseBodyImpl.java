/*
 * Response body with a fixed length and a byte source; kind changes only the cast applied in
 * source().
 */
package unnamed;

public final class ResponseBodyImpl extends ClosableResource {
    public final long contentLength;
    public final ByteSource source;
    public final int kind;

    public ResponseBodyImpl(long length, ByteSource source, int kind) {
        super();
        this.kind = kind;
        this.contentLength = length;
        this.source = source;
    }

    @Override
    public final long length() {
        // Both kinds return contentLength.
        switch (this.kind) {
            case 0:
                return this.contentLength;
            default:
                return this.contentLength;
        }
    }

    @Override
    public final ByteSource source() {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if source is not a BufferedSource for kind 0,
                // or not a Buffer2 for any other kind.
                return (BufferedSource) this.source;
            default:
                return (Buffer2) this.source;
        }
    }
}
