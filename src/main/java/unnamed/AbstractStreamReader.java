/*
 * Reads every queued file source in chunks and hands each chunk to one parser session that
 * createSession supplies. Sources are read in the order addFile queued them. For each one, a
 * counting stream is opened and bytes are read into the shared buffer until the stream ends or
 * cancel() sets the flag. The parser is reset between files. getProgress reports on whichever
 * stream is currently open, so the figure is per file and not across the whole batch.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class AbstractStreamReader extends AbstractImportTask {
    /**
     * Holds each chunk before it goes to the parser; a single read takes at most 102400 bytes.
     */
    public final ByteLineBuffer buffer = new ByteLineBuffer(102400);
    public final ArrayList sources = new ArrayList();
    public CountingInputStream currentStream;
    /**
     * Set only by cancel() and checked after each chunk, so a parse already under way finishes its
     * current chunk before the loop stops.
     */
    public boolean cancelled;

    public AbstractStreamReader(AppContainer container, File progressFile) {
        super(container, progressFile);
    }

    public abstract DataParser createSession();

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void extract() throws IOException {
        DataParser session = createSession();
        // The session is wired to this reader once, before any file is read, and the same session
        // is reused for all sources.
        session.setSessionInput(this);
        ArrayList sources = this.sources;
        int size = sources.size();
        for (int index = 0; index < size; index++) {
            FileSourceBase source = (FileSourceBase) sources.get(index);
            try {
                this.currentStream = new CountingInputStream(new BufferedInputStream(source.openStream()), source.getSize());
                do {
                    InputStream inputStream = this.currentStream;
                    ByteLineBuffer byteLineBuffer = this.buffer;
                    // compact() runs before every read, so the buffer is prepared before read()
                    // fills data again.
                    byteLineBuffer.compact();
                    int count = inputStream.read(byteLineBuffer.data);
                    // read() returns -1 at the end of the stream, which ends this file; a zero
                    // count also ends it.
                    if (count <= 0) {
                        break;
                    }
                    // Marks only the first count bytes as valid, so stale bytes from a longer
                    // earlier chunk are not parsed.
                    byteLineBuffer.resetWithLength(count);
                    session.handleData(byteLineBuffer, null);
                } while (!this.cancelled);
                // On cancel, the loop leaves without calling session.reset(), and the remaining
                // sources are skipped.
                if (this.cancelled) {
                    break;
                }
                session.reset();
            } finally {
                // Runs on success, on cancel and on an exception. Failures while closing are
                // swallowed so they cannot hide the original error.
                InputStream inputStream2 = this.currentStream;
                if (inputStream2 != null) {
                    try {
                        inputStream2.close();
                    } catch (IOException ignored) {
                    }
                }
                // Clearing the field makes getProgress return 0 between files and after the last
                // one.
                this.currentStream = null;
            }
        }
    }

    @Override
    public final float getProgress() {
        CountingInputStream currentStream = this.currentStream;
        return currentStream != null ? currentStream.getProgress() : 0.0f;
    }

    @Override
    public void addFile(FileSourceBase source) {
        this.sources.add(source);
    }
}
