/*
 * Selects recording files and folders by name pattern, according to kind. Kind 0 takes regular
 * files named channel_, channel2_ or device_output_, or ending in .json. Kinds 1 and 2 take
 * session_ and resume_ directories.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class RecordingFileFilter implements FileFilter {
    public final int kind;

    public RecordingFileFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                return file.isFile() && (file.getName().startsWith("channel_") || file.getName().startsWith("channel2_") || file.getName().startsWith("device_output_") || file.getName().endsWith(".json"));
            case 1:
                return file.getName().startsWith("session_") && file.isDirectory();
            case 2:
                return file.getName().startsWith("resume_") && file.isDirectory();
            // Any other kind matches the device_output_ prefix without checking whether the entry
            // is a file or a directory.
            default:
                return file.getName().startsWith("device_output_");
        }
    }
}
