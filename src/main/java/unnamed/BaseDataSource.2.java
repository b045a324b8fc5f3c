package unnamed;

/**
 * Declares no members beyond those of ThemeUtils.
 */
public abstract class BaseDataSource extends ThemeUtils
{
}
