/*
 * Wraps a list of SectionLayout children and sends positions and most drawing to the one that
 * childIndex picked at construction. getLeadingCount reports the child count and getTrailingCount
 * the chosen index. isSelectable with a valid index saves that child's label in the settings key
 * for this summary column.
 */
package unnamed;

import java.util.ArrayList;

/** Lap list summary column that delegates drawing to its selected child layout. */
public final class SummaryRow extends SectionLayout {
    public final ChannelContext parent2;
    public final int summaryColumn;
    public final int childIndex;
    public final SectionLayout selectedChild;
    public final ArrayList<SectionLayout> children;

    public SummaryRow(final ChannelContext parent, final int summaryColumn, final int childIndex, final ArrayList<SectionLayout> labelMatcher) {
        super(parent);
        parent2 = parent;
        this.summaryColumn = summaryColumn;
        this.childIndex = childIndex;
        // The child is picked once here, so childIndex must be within the list or get throws.
        // Later changes to the list do not change the pick.
        selectedChild = labelMatcher.get(childIndex);
        children = labelMatcher;
    }

    @Override
    public float getEndPosition() {
        return selectedChild.getEndPosition();
    }

    @Override
    public float getStartPosition() {
        return selectedChild.getStartPosition();
    }

    @Override
    public int getLeadingCount() {
        return children.size();
    }

    @Override
    public int getTrailingCount() {
        return childIndex;
    }

    @Override
    public void drawStart(final OverlayView canvas, final int height) {
        selectedChild.drawStart(canvas, height);
    }

    @Override
    public void drawEnd(final OverlayView canvas, final RaceSession session, final int height) {
        selectedChild.drawEnd(canvas, session, height);
    }

    @Override
    public void drawRange(final OverlayView canvas, final int height, final boolean startInside, final boolean endInside) {
        selectedChild.drawRange(canvas, height, startInside, endInside);
    }

    @Override
    public void drawCell(final OverlayView canvas, final Channel item, final int x) {
        selectedChild.drawCell(canvas, item, x);
    }

    @Override
    public void drawDecoration(final OverlayView canvas, final int height, final int index, final boolean startInside) {
        // Unlike the other draw methods, this one uses the child at the given index and passes
        // startInside inverted as the first flag.
        children.get(index).drawRange(canvas, height, !startInside, startInside);
    }

    @Override
    public boolean isSelectable(final int index) {
        // Out-of-range indices, negative ones included, return false without touching settings.
        if (index >= 0 && index < children.size()) {
            final String label = children.get(index).toString();
            // Example: summary column 2 and a child whose toString is X store X under
            // lapListSummaryColumn2.
            parent2.settings.onPropertySet("lapListSummaryColumn" + summaryColumn, label);
            return true;
        }

        return false;
    }
}
