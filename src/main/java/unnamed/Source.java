package unnamed;

import java.io.Closeable;

/**
 * Supplies bytes into a {@link Buffer2}; read returns how many were moved, or -1 at the end.
 * Implementations give the timeout under either name.
 */
public interface Source extends Closeable {
    long read(Buffer2 sink, long byteCount);

    @Override
    void close();

    default Timeout timeout() {
        return getTimeout();
    }

    default Timeout getTimeout() {
        return timeout();
    }
}
