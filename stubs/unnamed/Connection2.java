// Stand-in for OkHttp's HTTP/2 stream: one stream of a Channel3, closed with an error code.
package unnamed;

import java.io.IOException;

public final class Connection2 {
    public final int id;
    public final Channel3 channel;
    /** The error code the stream was closed with, or -1 while it is open. */
    public int errorCode = -1;
    public Object cause;

    public Connection2(int id, Channel3 channel) {
        this.id = id;
        this.channel = channel;
    }

    private synchronized boolean close(int errorCode, Object cause) {
        if (this.errorCode != -1) {
            return false;
        }
        this.errorCode = errorCode;
        this.cause = cause;
        return true;
    }

    /** Closes the stream with errorCode and tells the peer. */
    public void setFlags(int errorCode, Object cause) {
        if (close(errorCode, cause)) {
            try {
                channel.writer.resetStream(id, errorCode);
            } catch (IOException e) {
                channel.failConnection(2, 2, e);
            }
        }
    }

    /** Closes the stream with errorCode from a timeout, where the caller must not wait on the socket. */
    public void closeLater(int errorCode) {
        if (close(errorCode, null)) {
            new Thread(() -> {
                try {
                    channel.writer.resetStream(id, errorCode);
                } catch (IOException e) {
                    channel.failConnection(2, 2, e);
                }
            }, channel.name + " reset " + id).start();
        }
    }
}
