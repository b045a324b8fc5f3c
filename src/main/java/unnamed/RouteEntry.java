/*
 * Mutable holder of an id with a target and a source; it has no behavior.
 */
package unnamed;

public final class RouteEntry {
    public int id;
    public FormattedCellValue target;
    public ClippedSegmentDrawable source;
}
