// Stand-in for OkHttp's HTTP/2 connection as its scheduled tasks use it: the frame writer, the ping counters and the pushed streams still to reset.
package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Channel3 {
    public final String name;
    public final FrameWriter writer;
    /** Told of the streams the peer pushes. */
    public final Object observer;
    public final Scheduler taskQueue;
    /** The ids of pushed streams whose reset has not been written yet. */
    public final Set<Integer> pendingHandles = new LinkedHashSet<>();
    public long pingsSent;
    public long pongsReceived;
    /** System.nanoTime by which the last ping must be answered. */
    public long pongDeadline;
    public IOException failure;

    public Channel3(String name, FrameWriter writer, Object observer, Scheduler taskQueue) {
        this.name = name;
        this.writer = writer;
        this.observer = observer;
        this.taskQueue = taskQueue;
    }

    /** Ends the connection after a failure: no further frames are written. */
    public void failConnection(int connectionCode, int streamCode, IOException e) {
        synchronized (this) {
            if (failure != null) {
                return;
            }
            failure = e;
        }
        try {
            writer.close();
        } catch (IOException ignored) {
        }
    }
}
