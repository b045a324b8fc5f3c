package unnamed;

/**
 * Draws one series of an analysis graph over the visible range.
 */
public interface SeriesRenderer {
    void drawSeries(TypedHolder canvas, float width, float offset, CropRect bounds, double start, double end);
}
