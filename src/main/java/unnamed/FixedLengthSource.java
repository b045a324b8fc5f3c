/*
 * Reads exactly the declared number of bytes from a codec stream, at most 8192 per call, and
 * returns -1 once they are consumed. If the stream ends early, or the remaining bytes cannot be
 * drained on close, the connection is marked to take no new exchanges.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource extends AbstractSource {
    public final StreamCodec source;
    public long remaining;

    public FixedLengthSource(StreamCodec source, long limit) {
        super(source);
        this.source = source;
        this.remaining = limit;
        // An empty body is complete at once.
        if (limit == 0L) {
            releaseState();
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        if (!this.closed) {
            if (this.remaining == 0L) {
                return -1L;
            }
            // Never asks for more than what remains.
            long result = super.read(sink, Math.min(this.remaining, 8192L));
            if (result == -1L) {
                this.source.connection.noNewExchanges = true;
                final ProtocolException error = new ProtocolException("unexpected end of stream");
                releaseState();
                throw sneakyThrow(error);
            }
            this.remaining -= result;
            // The stream state is released as soon as the last byte arrives.
            if (this.remaining == 0L) {
                releaseState();
            }
            return result;
        }
        // Reading after close fails.
        Preconditions.throwIllegalState("closed");
        return 0L;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Unread bytes are discarded with a limit of 100; if that does not finish, the connection
        // is flagged against new exchanges.
        if (this.remaining != 0L) {
            boolean completed = false;
            try {
                completed = Durations.discard(this, 100);
            } catch (Exception e) {
                // discard may throw IOException without declaring it; anything else propagates
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            if (!completed) {
                this.source.connection.noNewExchanges = true;
                releaseState();
            }
        }
        this.closed = true;
    }

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
