package unnamed;

import java.io.IOException;

/** Writes requests to one connection and reads the responses back. */
public interface FetchSource {
    Connection connection();

    /** The next response's head; null when started and the server sent only "continue". */
    FetchResult nextResult(boolean started) throws IOException;
}
