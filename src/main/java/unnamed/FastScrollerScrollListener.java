/*
 * Recomputes a fast scroller's bar state each time the attached RecyclerView scrolls. It decides
 * which axes need a bar, where each thumb sits and how long it is, and which state the scroller is
 * in. The dx and dy arguments are ignored; positions come from the computed scroll offsets and
 * ranges.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollerScrollListener extends ScrollListener {

    public final FastScroller fastScroller;

    public FastScrollerScrollListener(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        FastScroller fastScroller = this.fastScroller;
        int i3 = fastScroller.scrollbarMinimumRange;
        int computeVerticalScrollRange = fastScroller.recyclerView.computeVerticalScrollRange();
        int i4 = fastScroller.viewHeight;
        // An axis shows a bar only when the content range exceeds the view size and the view is at
        // least scrollbarMinimumRange long. A range of 900 in a 1000-pixel view gives no bar.
        boolean z = computeVerticalScrollRange - i4 > 0 && i4 >= i3;
        fastScroller.verticalVisible = z;
        int computeHorizontalScrollRange = fastScroller.recyclerView.computeHorizontalScrollRange();
        int i5 = fastScroller.viewWidth;
        boolean z2 = computeHorizontalScrollRange - i5 > 0 && i5 >= i3;
        fastScroller.horizontalVisible = z2;
        // With no bar on either axis, the scroller drops to state 0 and the thumb fields keep
        // their old values.
        if (!z && !z2) {
            if (fastScroller.scrollState != 0) {
                fastScroller.setState(0);
                return;
            }
            return;
        }
        if (z) {
            float f = i4;
            // With a view height of 1000, a range of 4000 and an offset of 1000, the top is (1000
            // + 500) * 1000 / 4000 = 375 and the height is min(1000, 1000000 / 4000) = 250.
            fastScroller.verticalThumbTop = (int) ((((computeVerticalScrollOffset + (i4 / 2.0f)) * f) / computeVerticalScrollRange) + 0.0f);
            fastScroller.verticalThumbHeight = Math.min(i4, (i4 * i4) / computeVerticalScrollRange);
        }
        if (fastScroller.horizontalVisible) {
            float f2 = i5;
            fastScroller.horizontalThumbLeft = (int) ((((computeHorizontalScrollOffset + (f2 / 2.0f)) * f2) / computeHorizontalScrollRange) + 0.0f);
            fastScroller.horizontalThumbWidth = Math.min(i5, (i5 * i5) / computeHorizontalScrollRange);
        }
        int i6 = fastScroller.scrollState;
        // States 0 and 1 both become 1; any other state is left untouched.
        if (i6 != 0 && i6 != 1) {
            return;
        }
        fastScroller.setState(1);
    }
}
