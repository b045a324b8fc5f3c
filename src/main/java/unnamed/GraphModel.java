package unnamed;

import com.valrinia.app.ui.graphs.GraphItem;

/**
 * What the graph views share: the primary series, the x axis (1 time, 2 distance), the visible
 * range in panel pixels and the sizes of the view and its scales.
 */
public final class GraphModel {
    public GraphItem primarySeries;
    public int xAxisMode = 1;
    public int visibleStart;
    public int visibleEnd;
    public int scrollExtent;
    public int viewWidth;
    public int viewHeight;
    public int xScaleHeight;
    public int yScaleWidth;

    public GraphItem getPrimarySeries() {
        return primarySeries;
    }

    public int getXAxisMode() {
        return xAxisMode;
    }

    public void setVisibleRange(int start, int end) {
        visibleStart = start;
        visibleEnd = end;
    }

    /** scrollExtent is how far the content reaches beyond one view of viewWidth. */
    public void setViewSize(int scrollExtent, int viewWidth, int viewHeight) {
        this.scrollExtent = scrollExtent;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void setXScaleHeight(int xScaleHeight) {
        this.xScaleHeight = xScaleHeight;
    }

    public void setYScaleWidth(int yScaleWidth) {
        this.yScaleWidth = yScaleWidth;
    }
}
