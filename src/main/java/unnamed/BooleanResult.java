/*
 * Holds a boolean flag and an optional Throwable. The two shared instances, FALSE_RESULT and
 * TRUE_RESULT, carry no error, and both stay null when BuildFlags.DISABLE_CACHING is set, so
 * callers must handle a null constant in that build.
 */
package unnamed;

public final class BooleanResult
{
    public static BooleanResult FALSE_RESULT;
    public static BooleanResult TRUE_RESULT;

    static
    {
        BooleanResult falseResult, trueResult;
        if (BuildFlags.DISABLE_CACHING)
        {
            falseResult = null;
            trueResult = null;
        }
        else
        {
            falseResult = new BooleanResult(false, null);
            trueResult = new BooleanResult(true, null);
        }

        FALSE_RESULT = falseResult;
        TRUE_RESULT = trueResult;
    }

    public final boolean flag;
    public final Throwable error;

    public BooleanResult(boolean flag, Throwable error)
    {
        this.flag = flag;
        this.error = error;
    }
}
