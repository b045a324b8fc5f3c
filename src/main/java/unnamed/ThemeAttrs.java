/*
 * Holds three constant int arrays for use elsewhere; the abstract class has no other members.
 */
package unnamed;

public abstract class ThemeAttrs {

    public static final int[] PADDING_ATTRS = new int[] { 2130969180 };
    public static final int[] ITEM_ATTRS = new int[] { 2130969402 };
    public static final int[] LAYOUT_ATTRS = new int[] {
        16842948,
        16842987,
        16842993,
        2130969113,
        2130969114,
        2130969115,
        2130969116,
        2130969117,
        2130969302,
        2130969643,
        2130969732,
        2130969743
    };

}
