/*
 * Wraps a buffered stream and counts the bytes consumed by reads and skips, including bytes moved
 * before an InterruptedIOException. getProgress uses that count to report the fraction of an
 * expected length consumed.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

public class CountingInputStream extends FilterInputStream {

    public final long length;
    public long bytesRead = 0;

    public CountingInputStream(BufferedInputStream wrapped, long length) {
        super(wrapped);
        this.length = length;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        try {
            int read = super.read(buffer, offset, count);
            if (read != -1) {
                bytesRead += read;
            }
            return read;
        } catch (InterruptedIOException e) {
            // bytesTransferred holds the partial count of an interrupted transfer, so it is added
            // before the exception is rethrown.
            bytesRead += e.bytesTransferred;
            throw e;
        }
    }

    @Override
    public int read() throws IOException {
        int result = super.read();
        if (result != -1) {
            bytesRead++;
        }
        return result;
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            long result = super.skip(n);
            bytesRead += result;
            return result;
        } catch (InterruptedIOException e) {
            bytesRead += e.bytesTransferred;
            throw e;
        }
    }

    @Override
    public boolean markSupported() {
        // Reporting no mark support keeps callers from resetting the stream, which would leave
        // bytesRead ahead of the real position.
        return false;
    }

    public final float getProgress() {
        // With length 1000 and 250 bytes read this gives 0.25; a zero or negative length gives 0.
        if (length > 0) {
            return bytesRead / (float) length;
        }
        return 0f;
    }
}
