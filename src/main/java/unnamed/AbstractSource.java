/*
 * Base for sources that pass reads straight to a shared StreamCodec's source while exposing that
 * source's timeout through a TimeoutSink wrapper. If a read throws, the codec's sink is closed and
 * releaseState moves the codec from state 5 to 6 and detaches the wrapper before the exception
 * propagates unchanged.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractSource implements Source {
    public final StreamCodec connection;
    public final TimeoutSink timeout;
    public boolean closed;

    public AbstractSource(StreamCodec connection) {
        this.connection = connection;
        var source = connection.source;
        this.timeout = new TimeoutSink(source.getTimeout());
    }

    @Override
    public final Timeout getTimeout() {
        return this.timeout;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        try {
            var connection = this.connection;
            // Throws NullPointerException for a null sink before the codec is touched.
            sink.getClass();

            try {
                return connection.source.read(sink, byteCount);
            } catch (Exception e) {
                connection.sink.close();
                releaseState();
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public final void releaseState() {
        var connection = this.connection;
        int state = connection.state;
        // State 6 is already released, so a repeat call does nothing; any state other than 5 or 6
        // is rejected.
        if (state == 6) {
            return;
        } else if (state != 5) {
            throw new IllegalStateException("state: " + connection.state);
        } else {
            var forwarding = timeout;
            Timeout delegate = forwarding.delegate;
            // Timeout.NONE replaces the delegate first, so the wrapper stops forwarding before the
            // codec's timeout is cleared.
            forwarding.delegate = Timeout.NONE;
            delegate.clearDeadline();
            delegate.clearTimeout();
            connection.state = 6;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
