package unnamed;

/**
 * A layer of an analysis graph, drawn over the visible range between two cursor values.
 */
public interface ChartLayer {
    void draw(TypedHolder canvas, float width, float height, CropRect bounds, double start, double end);
}
