/*
 * Draws one vertical line down the horizontal centre of the area last given to setBounds, using a
 * paint built from the presenter's data source preferences. attach reads the stored width and
 * height, so the line follows whatever setBounds last set.
 */
package unnamed;

public final class BoundsRenderer extends ZoomController {
    public final CropRect bounds = new CropRect();
    public final Cache2 paint;

    public BoundsRenderer(AnalysisGraphPresenter presenter) {
        super(presenter.dataSource);
        this.paint = PaintFactory.createPaint(presenter.dataSource.preferences);
    }

    @Override
    public final void attach(TypedHolder canvas) {
        // For a 200 by 100 area the line runs from (100, 0) to (100, 100).
        canvas.drawLine(this.bounds.getWidth() / 2.0f, 0.0f, this.bounds.getWidth() / 2.0f, this.bounds.getHeight(), this.paint);
    }

    @Override
    public final void setActive(boolean bl) {
        // Only activation notifies the listener; deactivation does nothing.
        if (!bl) return;
        this.notifyListener();
    }

    @Override
    public final void setBounds(float f, float f2, CropRect cropRect) {
        // The rectangle always starts at the origin, so only the given width and height matter;
        // the cropRect argument is not used.
        this.bounds.set(0.0f, 0.0f, f, f2);
        Cache2 cache2 = this.paint;
        cache2.setStyle(2);
        cache2.setStrokeWidth(this.host.getScaledDimension(601));
        cache2.setColor(this.host.styleSet.getColor(401));
        cache2.apply();
    }
}
