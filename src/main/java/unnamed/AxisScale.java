package unnamed;

/**
 * A linear map from values to pixels. As an axis of a chart it also holds the tick range (start
 * to end every step) of its unit. As a map of a route it is fitted to the box of the route's
 * points: x values (latitudes) map to pixel rows and y values (longitudes) to pixel columns.
 */
public final class AxisScale {
    public int unit;
    public float factor;
    public float offset;
    public double start;
    public double step;
    public double end;
    /** The box of the points, while it is used to collect them. */
    public double minX;
    public double maxX;
    public double minY;
    public double maxY;
    /** The size in pixels of the square the route is drawn in. */
    public int size;
    public double scale = 1.0;
    public double centerX;
    public double centerY;
    public float pixelCenterX;
    public float pixelCenterY;

    public AxisScale() {
    }

    public AxisScale(int size) {
        this.size = size;
    }

    public AxisScale(int unit, float factor, float offset, double start, double step, double end) {
        this.unit = unit;
        this.factor = factor;
        this.offset = offset;
        this.start = start;
        this.step = step;
        this.end = end;
    }

    public float toPixel(double value) {
        return offset + (float) value * factor;
    }

    public float toPixel(float value) {
        return offset + value * factor;
    }

    /** Grows the box to hold the point. */
    public void include(double x, double y) {
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    /**
     * Centres the box in a width by height area less padding on every side, at the largest scale
     * that fits both ways, kept between minScale and maxScale.
     */
    public void fit(AxisScale box, float padding, float width, float height, double minScale, double maxScale) {
        double columns = box.maxY - box.minY;
        double rows = box.maxX - box.minX;
        double fitted = Math.min((width - 2.0f * padding) / columns, (height - 2.0f * padding) / rows);
        if (Double.isNaN(fitted) || Double.isInfinite(fitted)) {
            fitted = maxScale;
        }
        scale = Math.max(minScale, Math.min(maxScale, fitted));
        centerX = (box.minX + box.maxX) / 2.0;
        centerY = (box.minY + box.maxY) / 2.0;
        pixelCenterX = width / 2.0f;
        pixelCenterY = height / 2.0f;
    }

    /** The pixel row of an x value; larger values are higher up. */
    public float toY(double x) {
        return pixelCenterY - (float) ((x - centerX) * scale);
    }

    /** The pixel column of a y value. */
    public float toX(double y) {
        return pixelCenterX + (float) ((y - centerY) * scale);
    }
}
