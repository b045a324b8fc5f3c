/*
 * Wraps an IOException in an unchecked exception, keeping it as the chained cause and in two
 * fields, only one of which can be reassigned.
 */
package unnamed;

import java.io.IOException;

/**
 * Unchecked wrapper around an {@link IOException}.
 */
public final class WrappedIoException
    extends RuntimeException
{
    public IOException reportedCause;

    public final IOException cause;

    public WrappedIoException(IOException src)
    {
        super(src);
        cause = src;
        reportedCause = cause;
    }
}
