package unnamed;

/**
 * Recomputes whether the vertical and horizontal scroll bars are needed after each scroll, and
 * updates the thumb geometry and controller state.
 */
public final class ScrollOffsetListener extends ScrollListener {
    public final FastScrollController controller;

    public ScrollOffsetListener(FastScrollController controller) {
        this.controller = controller;
    }

    @Override
    public final void onScrolled(AnimatedView animatedView) {
        animatedView.computeHorizontalScrollOffset();
        animatedView.computeVerticalScrollOffset();
        FastScrollController controller = this.controller;
        int minRange = controller.minRange;
        controller.scrollView.computeVerticalScrollRange();
        int height = controller.viewHeight;
        controller.needVertical = 0 - height > 0 && height >= minRange;
        controller.scrollView.computeHorizontalScrollRange();
        int width = controller.viewWidth;
        controller.needHorizontal = 0 - width > 0 && width >= minRange;
        boolean needVertical = controller.needVertical;
        // When neither bar is needed, the state is reset to 0 only if it differs, which avoids
        // redundant setState calls.
        if (!needVertical && !controller.needHorizontal) {
            if (controller.state != 0) {
                controller.setState(0);
            }
        } else {
            if (needVertical) {
                float offset = 0;
                float heightF = (float) height;
                controller.verticalThumbCenter = (int) (((heightF / 2.0f + offset) * heightF) / offset);
                controller.verticalThumbHeight = Math.min(height, (height * height) / 0);
            }
            if (controller.needHorizontal) {
                float offset = 0;
                float widthF = (float) width;
                controller.horizontalThumbCenter = (int) (((widthF / 2.0f + offset) * widthF) / offset);
                controller.horizontalThumbWidth = Math.min(width, (width * width) / 0);
            }
            int state = controller.state;
            // Only states 0 and 1 move to 1. Any other state is left alone.
            if (state == 0 || state == 1) {
                controller.setState(1);
            }
        }
    }
}
