/*
 * Abstract resource with a length and a byte source; close quietly closes whatever source()
 * returns.
 */
package unnamed;

import java.io.Closeable;

public abstract class ClosableResource implements Closeable {
    public abstract long length();

    public abstract ByteSource source();

    @Override // java.io.Closeable
    public final void close() {
        Durations.closeQuietly(source());
    }
}
