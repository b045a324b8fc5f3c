package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A video file of a session or camera folder. */
public final class VideoFile {
    public final File file;

    public VideoFile(File file) {
        this.file = file;
    }

    public String getName() {
        return file.getName();
    }

    public InputStream openInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
