/*
 * Unsupported-operation exception carrying the missing key, reported in its message as "Missing
 * <key>".
 */
package unnamed;

public final class MissingKeyException extends UnsupportedOperationException
{
    public final Feature2 missingKey;

    public MissingKeyException(Feature2 key)
    {
        missingKey = key;
    }

    @Override
    public String getMessage()
    {
        return "Missing " + missingKey;
    }
}
