package unnamed;

/**
 * Abstract base that adds nothing to ThemeUtils and LongRangeContract.
 */
public abstract class BaseDataSource extends ThemeUtils
        implements LongRangeContract
{
}
