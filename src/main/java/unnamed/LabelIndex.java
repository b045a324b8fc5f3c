/*
 * Immutable pair of a label and an integer index; INDEX_KEY and VALUE_KEY are the base-36 forms of
 * 0 and 1, which are "0" and "1".
 */
package unnamed;

public final class LabelIndex
    implements BundleEntry
{

    public LabelIndex(String s, int i)
    {
        label = s;
        index = i;
    }

    public final String label;
    public final int index;
    public static final String INDEX_KEY;
    public static final String VALUE_KEY;

    static
    {
        // reading this field makes sure CommonUtil is initialised first
        String sharedText = CommonUtil.sharedText;
        INDEX_KEY = Integer.toString(0, 36);
        VALUE_KEY = Integer.toString(1, 36);
    }

}
