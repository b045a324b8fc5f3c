package unnamed;

import java.util.ArrayList;

/**
 * A file or directory in a support dump's storage listing. available is -1 when unknown, and
 * files is null for a plain file.
 */
public final class FileNode {
    public final String name;
    public final long size;
    public final long available;
    public final ArrayList files;

    public FileNode(String name, long size, long available, ArrayList files) {
        this.name = name;
        this.size = size;
        this.available = available;
        this.files = files;
    }
}
