/*
 * Wraps a StreamCodec-backed source so that, once end of stream is seen, reads keep returning -1.
 * Shared state is released exactly once, either at that end or at close, whichever comes first.
 */
package unnamed;

public final class ChunkedSource extends AbstractSource {
    public boolean exhausted;

    public ChunkedSource(StreamCodec source) {
        super(source);
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        if (!this.exhausted) {
            releaseState();
        }
        this.closed = true;
    }

    @Override
    public final long read(Buffer2 output, long byteCount) {
        if (!this.closed) {
            if (this.exhausted) {
                return -1L;
            }
            // The caller's byteCount is ignored; each read asks the parent for 8192 bytes.
            long bytesRead = super.read(output, 8192L);
            if (bytesRead == -1) {
                this.exhausted = true;
                releaseState();
                return -1L;
            }
            return bytesRead;
        }
        StateChecks.throwClosed("closed");
        return 0L;
    }
}
