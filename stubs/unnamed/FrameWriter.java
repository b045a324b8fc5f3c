// Stand-in for OkHttp's HTTP/2 frame writer: writes the window update, reset and ping frames that the connection's tasks send.
package unnamed;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FrameWriter implements Closeable {
    public final DataOutputStream out;
    public boolean closed;

    public FrameWriter(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    /** A frame header: 24-bit length, type, flags and the 31-bit stream id. */
    private void header(int length, int type, int flags, int streamId) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        out.writeByte(length >>> 16 & 0xFF);
        out.writeByte(length >>> 8 & 0xFF);
        out.writeByte(length & 0xFF);
        out.writeByte(type);
        out.writeByte(flags);
        out.writeInt(streamId & 0x7FFFFFFF);
    }

    /** A WINDOW_UPDATE frame: the stream (0 for the connection) may be sent increment more bytes. */
    public synchronized void flushFrom(int streamId, long increment) throws IOException {
        header(4, 8, 0, streamId);
        out.writeInt((int) increment);
        out.flush();
    }

    /** A RST_STREAM frame that ends the stream with errorCode. */
    public synchronized void resetStream(int streamId, int errorCode) throws IOException {
        header(4, 3, 0, streamId);
        out.writeInt(errorCode);
        out.flush();
    }

    /** A PING frame with its 8-byte payload; ack answers a ping of the peer. */
    public synchronized void ping(int payload1, int payload2, boolean ack) throws IOException {
        header(8, 6, ack ? 1 : 0, 0);
        out.writeInt(payload1);
        out.writeInt(payload2);
        out.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
        out.close();
    }
}
