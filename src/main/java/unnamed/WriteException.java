package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A write that would replace an existing file; the file is left as it was.
 */
public class WriteException extends IOException {
    public final File file;

    public WriteException(File file) {
        super("File already exists: " + file);
        this.file = file;
    }
}
