/*
 * Splits the available space into segments. layoutSegments measures items from the page's scaled
 * columns until the space or the item count runs out. It then spreads the leftover space over the
 * measured items and stores each size in segments, with padding added to the first and last.
 * getSegmentLength reads those results and returns 0 past the end. Subclasses supply item counts,
 * weights and drawing.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SegmentLayout
{
    public final ArrayList segments;
    public int availableSpace;
    public int maxLength;
    public boolean hasContent;
    public int minItemSize;
    public int maxItemSize;
    public int leadingPadding;
    public int trailingPadding;

    public abstract int getItemCount();
    public abstract int getSpanCount();
    public abstract float getWeight(int i);
    public abstract void drawSegment(OverlayView v, int i, int offset);
    public abstract void drawSegmentAt(OverlayView v, int i, int x, int y, boolean awake);

    public SegmentLayout()
    {
    	segments = new ArrayList();
        availableSpace = 0;
        maxLength = Integer.MAX_VALUE;
    }

    public final int getSegmentLength(int i)
    {
        return i >= segments.size() ? 0 : ((SegmentSize)segments.get(i)).size;
    }

    public final void layoutSegments() {
		segments.clear();
		hasContent = false;
		int count = 0;
		int used = 0;
		int extent = 0;
		// layoutSegments works only on a ChannelContext; any other subclass throws
		// ClassCastException here.
		ChannelContext panel = (ChannelContext) this;

		// Measure items until the available space is filled
		while (!((panel.page instanceof LapSummaryPage || count >= getItemCount())
				&& (used >= availableSpace || count >= getItemCount()) && extent >= availableSpace)) {
			// Each column's start and end positions, multiplied by scale and rounded, give the
			// item's length and extent; for example 10.3 at scale 2 gives 21.
			int length = Math.round(panel.page.getColumn(count).getStartPosition() * panel.scale);
			int itemExtent = Math.round(panel.page.getColumn(count).getEndPosition() * panel.scale);
			int end = length + used;

			// On a LapSummaryPage, an item that would push past the space once trailing padding is
			// added ends the measuring, and the trailing padding is still counted in used.
			if (trailingPadding + end > availableSpace && panel.page instanceof LapSummaryPage) {
				used += trailingPadding;
				break;
			}

			hasContent = true;
			extent += itemExtent;
			// Leading padding goes on the first item and trailing padding on the last; when there
			// is a single item, only the leading padding is applied.
			if (count == 0) {
				end += leadingPadding;
				extent += leadingPadding;
			} else if (count == getItemCount() - 1) {
				end += trailingPadding;
				extent += trailingPadding;
			}
			used = end;
			count++;
		}

		// Clamped at 0, so content that overflows shrinks no item.
		int remaining = Math.max(0, availableSpace - used);

		// Distribute the remaining space over the measured items
		for (int index = 0; index < count; index++) {
			int size = Math.round(panel.page.getColumn(index).getStartPosition() * panel.scale);
			int maxSize = Math.round(panel.page.getColumn(index).getEndPosition() * panel.scale);

			int last = count - 1;
			if (index == last) {
				size += remaining;
			} else if (index < last) {
				// Each non-last item grows by an even share of what is left, capped at its extent.
				// For example, remaining 30 over 3 items with large caps gives 10, then 10, and
				// the last item takes the final 10 without any cap.
				int grow = Math.min(maxSize - size, remaining / (count - index));
				size += grow;
				remaining -= grow;
			}

			SegmentSize segmentsize = new SegmentSize();
			segmentsize.size = size;
			// When count is 1, the only segment gets the leading padding but no trailing padding.
			if (index == 0) {
				segmentsize.size = size + leadingPadding;
				segmentsize.leadingPadding = leadingPadding;
			} else if (index == last) {
				segmentsize.size = size + trailingPadding;
				segmentsize.trailingPadding = trailingPadding;
			}

			segments.add(segmentsize);
		}
	}
}
