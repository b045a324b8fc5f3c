package unnamed;

import java.util.List;

/**
 * The context of one JSON read or write: its buffers, what it works on, whether the stream is
 * closed with it, and the encoding mode (1 is UTF-8). The session list holder reads the same type
 * for its container, root folder and sessions.
 */
public final class WriteContext {
    public final BufferRecycler bufferRecycler;
    public final IOContext contentReference;
    public final boolean managedResource;
    public int mode;

    public Object container;
    public Object rootFolder;
    public Object session;
    public Object settings;
    public Object sessionsByKey;
    public List sessions;
    public boolean loaded;
    public int version;

    public WriteContext(BufferRecycler bufferRecycler, IOContext contentReference, boolean managedResource) {
        this.bufferRecycler = bufferRecycler;
        this.contentReference = contentReference;
        this.managedResource = managedResource;
    }
}
