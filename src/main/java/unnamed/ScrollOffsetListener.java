/*
 * Recomputes the fast scroller's scrollbar visibility and thumb positions and sizes on every
 * scroll, then sets state 0 when no bar is needed and state 1 when one is, the latter only from
 * state 0 or 1.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollOffsetListener extends ScrollListener {
    public final FastScroller controller;

    public ScrollOffsetListener(FastScroller controller) {
        this.controller = controller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        AnimatedView animatedView = (AnimatedView) recyclerView;
        int horizontalOffset = animatedView.computeHorizontalScrollOffset();
        int verticalOffset = animatedView.computeVerticalScrollOffset();
        FastScroller controller = this.controller;
        int minRange = controller.scrollbarMinimumRange;
        int verticalRange = ((AnimatedView) controller.recyclerView).computeVerticalScrollRange();
        int height = controller.viewHeight;
        // A bar is shown only when the content range exceeds the view size and the view size is at
        // least scrollbarMinimumRange.
        controller.verticalVisible = verticalRange - height > 0 && height >= minRange;
        int horizontalRange = ((AnimatedView) controller.recyclerView).computeHorizontalScrollRange();
        int width = controller.viewWidth;
        controller.horizontalVisible = horizontalRange - width > 0 && width >= minRange;
        boolean needVertical = controller.verticalVisible;
        if (!needVertical && !controller.horizontalVisible) {
            if (controller.scrollState != 0) {
                controller.setState(0);
            }
        } else {
            if (needVertical) {
                float heightF = (float) height;
                // Example: height 1000, range 4000 and offset 1000 give top (500 + 1000) * 1000 /
                // 4000 = 375 and thumb height min(1000, 1000000 / 4000) = 250.
                controller.verticalThumbTop = (int) (((heightF / 2.0f + verticalOffset) * heightF) / verticalRange);
                controller.verticalThumbHeight = Math.min(height, (height * height) / verticalRange);
            }
            if (controller.horizontalVisible) {
                float widthF = (float) width;
                controller.horizontalThumbLeft = (int) (((widthF / 2.0f + horizontalOffset) * widthF) / horizontalRange);
                controller.horizontalThumbWidth = Math.min(width, (width * width) / horizontalRange);
            }
            // States other than 0 and 1 are left alone, and an axis that is not visible keeps its
            // previous thumb values.
            int state = controller.scrollState;
            if (state == 0 || state == 1) {
                controller.setState(1);
            }
        }
    }
}
