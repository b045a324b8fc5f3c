/*
 * A source read step by step from a DataReader that can be repositioned with seek, with its
 * TimeSource given by getFormat.
 */
package unnamed;

import java.io.EOFException;

public interface SeekableSource {
    long read(DataReader input) throws EOFException, ParsingException;

    void seek(long position);

    TimeSource getFormat();
}
