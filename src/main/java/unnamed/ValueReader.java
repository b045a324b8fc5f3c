/*
 * Abstract reader that produces one value from a ValueHolder and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class ValueReader {
    public abstract Object readValue(final ValueHolder holder) throws IOException;
}
