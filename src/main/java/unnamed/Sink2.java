package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/** Receives bytes moved out of a {@link Buffer2}. */
public interface Sink2 extends Closeable, Flushable {
    void write(Buffer2 source, long byteCount);

    @Override
    void flush();

    @Override
    void close();

    Timeout timeout();
}
