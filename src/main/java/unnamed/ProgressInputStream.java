package unnamed;

import java.io.BufferedInputStream;

/** The counting stream under the name the import tasks use. */
public final class ProgressInputStream extends CountingInputStream {
    public ProgressInputStream(BufferedInputStream wrapped, long length) {
        super(wrapped, length);
    }
}
