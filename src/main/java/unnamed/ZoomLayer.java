package unnamed;

import java.util.Locale;

/**
 * The value labels of the analysis graph's y axis: one label at each step of every enabled grid
 * level, labelSize high, over the graph's height.
 */
public final class ZoomLayer extends ZoomController {
    public final AnalysisGraphPresenter presenter;
    public final Cache2 paint;
    public float labelSize;
    public float height;

    public ZoomLayer(AnalysisGraphPresenter presenter) {
        super(presenter.dataSource);
        this.presenter = presenter;
        this.paint = PaintFactory.create(presenter.dataSource.preferences);
    }

    /** Takes a new label size or height. */
    public final void update() {
        paint.setTextSize(labelSize);
        paint.finish();
        notifyListener();
    }

    public final void reset() {
        notifyListener();
    }

    @Override
    public final void attach(TypedHolder canvas) {
        for (Object o : presenter.renderer.levels.values()) {
            GridLevel level = (GridLevel) o;
            if (level.mode == 1 || !level.enabled || !(level.step > 0)) continue;
            level.setSpan(height);
            int decimals = level.step >= 1 ? 0 : (int) Math.ceil(-Math.log10(level.step));
            for (double value = level.start; value < level.end; value += level.step) {
                canvas.drawTextString(String.format(Locale.US, "%." + decimals + "f", value), 0.0f, level.positionOf(value), paint);
            }
        }
    }

    @Override
    public final void setActive(boolean active) {
        if (active) notifyListener();
    }

    @Override
    public final void setBounds(float width, float height, CropRect bounds) {
        this.height = height;
    }
}
