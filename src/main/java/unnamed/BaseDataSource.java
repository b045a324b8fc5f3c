package unnamed;

/**
 * Abstract base that adds nothing to LongRangeContract.
 */
public abstract class BaseDataSource
        implements LongRangeContract
{
}
