package unnamed;

import java.io.IOException;

/**
 * A cache entry's sink: after the first IOException it drops everything written and reports the
 * failure once to onError, so an editor's failed write never reaches its caller.
 */
public final class ErrorHidingSink extends ForwardingSink {
    public final Runnable onError;
    public boolean hasErrors;

    public ErrorHidingSink(Sink2 delegate, Runnable onError) {
        super(delegate);
        this.onError = onError;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        if (hasErrors) {
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void flush() {
        if (hasErrors) {
            return;
        }
        try {
            super.flush();
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        if (!(e instanceof IOException)) {
            throw (RuntimeException) e;
        }
        hasErrors = true;
        onError.run();
    }
}
