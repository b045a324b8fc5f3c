/*
 * Draws the presenter's drawables over one slice of a buffered window: setBounds sizes the
 * rectangle, and attach passes each drawable that size, the rectangle and the slice's start and
 * end.
 */
package unnamed;

/**
 * One slice of the analysis graph's buffered window, from start for length pixels: it draws the
 * presenter's drawables (whichever of the graph's drawing interfaces each implements) over that
 * slice.
 */
public final class ExtraLayer extends ZoomController {
    public final AnalysisGraphPresenter presenter;
    public final CropRect bounds = new CropRect();
    public long start = Long.MIN_VALUE;
    public long length;

    public ExtraLayer(AnalysisGraphPresenter presenter) {
        super(presenter.dataSource);
        this.presenter = presenter;
    }

    @Override
    public final void attach(TypedHolder canvas) {
        float width = bounds.getWidth(), height = bounds.getHeight();
        double end = start + length;
        // A drawable implementing several of the four interfaces is drawn once, through the first
        // that matches in this order, and one implementing none is skipped.
        for (Object drawable : presenter.drawables) {
            if (drawable instanceof Renderable) ((Renderable) drawable).draw(canvas, width, height, bounds, start, end);
            else if (drawable instanceof GraphRenderable) ((GraphRenderable) drawable).draw(canvas, width, height, bounds, start, end);
            else if (drawable instanceof ChartLayer) ((ChartLayer) drawable).draw(canvas, width, height, bounds, start, end);
            else if (drawable instanceof SeriesRenderer) ((SeriesRenderer) drawable).drawSeries(canvas, width, height, bounds, start, end);
        }
    }

    @Override
    public final void setActive(boolean active) {
        // Only activation notifies the listener, and deactivating does nothing.
        if (active) notifyListener();
    }

    @Override
    public final void setBounds(float width, float height, CropRect bounds) {
        // The given rectangle is ignored, so bounds always starts at the origin and drawables get
        // a 0,0-based area of the given size.
        this.bounds.set(0.0f, 0.0f, width, height);
    }
}
