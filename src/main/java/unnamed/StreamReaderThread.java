package unnamed;

import java.io.InputStream;

/** A thread that reads a stream until it ends; finished is set then, or on a read error. */
public final class StreamReaderThread extends Thread {
    public final InputStream input;
    public volatile boolean finished;

    public StreamReaderThread(InputStream input, Runnable reader) {
        super(reader);
        this.input = input;
    }
}
