package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An importer for one log format: it is handed the chosen files, tells whether it can use them,
 * extracts them and then stores what they hold.
 */
public interface ImportSource {

    /** Stores the extracted data and returns the state the import ended in. */
    int migrate();

    List getExtensions();

    void cancel();

    void extract() throws Exception;

    float getProgress();

    boolean isValid();

    /** Returns the state the added files put the import in; files it can use go into list when given. */
    int getState(ArrayList list);

    void addFile(FileSourceBase source);

    void close();
}
