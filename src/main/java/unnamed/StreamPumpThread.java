/*
 * Pumps bytes from a File or an InputStream into a weakly held DataSession: each pass reads into
 * the buffer, hands any bytes read to handleData2 and sleeps 20 ms, until a read returns no bytes
 * or the thread is interrupted. The session's state goes to 1, then to 3 with resetAll before
 * reading, and back to 1 once the stream is closed. kind, fixed by the constructor, picks the File
 * branch (0) or the stream branch.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class StreamPumpThread extends Thread {
    public final int kind;
    public Object source;
    public ByteLineBuffer buffer;
    public WeakReference owner;

    /**
     * Leaves source, buffer and owner null; owner must be set before start or run throws
     * NullPointerException, a null source makes run do nothing, and buffer must be set before
     * reading begins.
     */
    public StreamPumpThread() {
        this.kind = 0;
    }

    public StreamPumpThread(DataSession dataSession, InputStream inputStream) {
        this.kind = 1;
        this.source = inputStream;
        this.buffer = new ByteLineBuffer(128);
        this.owner = new WeakReference(dataSession);

        // 5 is Thread.NORM_PRIORITY.
        this.setPriority(5);
    }

    /**
     * Returns true when the loop should stop: the read returned no bytes, the thread is
     * interrupted, or the sleep was interrupted.
     */
    public boolean pumpOnce(DataSession session, BufferedInputStream stream) throws IOException {
        ByteLineBuffer chunk = this.buffer;
        chunk.compact();
        // read fills at most data.length bytes and returns -1 at end of stream, which ends the
        // loop without calling handleData2.
        int read = stream.read(chunk.data);
        if (read > 0) {
            chunk.resetWithLength(read);
            session.handleData2(chunk, null);
        }

        try {
            Thread.sleep(20L);
            return read <= 0 || this.isInterrupted();
        } catch (InterruptedException e) {
            return true;
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                super.finalize();
                return;
            default:
                super.finalize();
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                File file = (File) this.source;
                DataSession session = (DataSession) this.owner.get();
                // Does nothing if the session was already collected, the source is missing, or the
                // path is not a regular file.
                if (session != null && file != null && file.isFile()) {
                    this.setName("tj0");
                    session.setState(1);

                    try {
                        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
                        Throwable failure = null;
                        try {
                            session.setState(3);
                            session.resetAll();
                            boolean complete;
                            // pumpOnce runs at least once; the loop body is empty because the
                            // update step does the work.
                            for (complete = false; !complete; complete = this.pumpOnce(session, stream)) {
                                ;
                            }
                        } catch (Throwable e) {
                            failure = e;
                            throw e;
                        } finally {
                            if (stream != null) {
                                if (failure != null) {
                                    try {
                                        stream.close();
                                    } catch (Throwable closeError) {
                                        failure.addSuppressed(closeError);
                                    }
                                } else {
                                    stream.close();
                                }
                            }

                        }
                    } catch (IOException ignored) {
                    }

                    // Reached after an IOException too, which is dropped; any other exception is
                    // rethrown above and skips this reset to 1.
                    session.setState(1);
                }
                return;
            default:
                InputStream input = (InputStream) this.source;
                DataSession target = (DataSession) this.owner.get();
                if (target != null && input != null) {
                    this.setName("tj0");
                    target.setState(1);

                    try {
                        BufferedInputStream stream = new BufferedInputStream(input);
                        Throwable failure = null;
                        try {
                            target.setState(3);
                            target.resetAll();

                            // Same steps as pumpOnce, written inline; break on an interrupted
                            // sleep leaves the loop at once.
                            int read;
                            do {
                                ByteLineBuffer chunk = this.buffer;
                                chunk.compact();

                                read = stream.read(chunk.data);
                                if (read > 0) {
                                    chunk.resetWithLength(read);
                                    target.handleData2(chunk, null);
                                }

                                try {
                                    Thread.sleep(20L);
                                } catch (InterruptedException e) {
                                    break;
                                }
                            } while (read > 0 && !this.isInterrupted());
                        } catch (Throwable e) {
                            failure = e;
                            throw e;
                        } finally {
                            if (stream != null) {
                                if (failure != null) {
                                    try {
                                        stream.close();
                                    } catch (Throwable closeError) {
                                        failure.addSuppressed(closeError);
                                    }
                                } else {
                                    stream.close();
                                }
                            }

                        }
                    } catch (IOException ignored) {
                    }

                    target.setState(1);
                }
        }
    }
}
