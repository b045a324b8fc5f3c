/*
 * Mutable record of a range's bounds, count, length, type codes and flags.
 */
package unnamed;

public final class RangeInfo {

    public boolean isSelected;
    public int endIndex;
    public int count;
    public int startIndex;
    public int headerType;
    public int subType;
    public boolean flagged;
    public int length;
}
