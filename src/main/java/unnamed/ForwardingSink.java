/*
 * Sink2 that forwards timeout, write, flush and close to a wrapped delegate. write, flush and
 * close are not final, so subclasses can intercept them.
 */
package unnamed;

public abstract class ForwardingSink implements Sink2 {
    public final Sink2 delegate;

    public ForwardingSink(final Sink2 delegate) {
        // Makes a null delegate fail with NullPointerException at construction rather than on
        // first use.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        // Produces the subclass's simple name followed by the delegate in parentheses, such as
        // "Name(delegate)".
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append("(");
        sb.append(this.delegate);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void write(final Buffer2 buffer2, final long n) {
        this.delegate.write(buffer2, n);
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }
}
