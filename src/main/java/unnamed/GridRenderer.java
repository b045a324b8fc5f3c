/*
 * Draws the horizontal grid lines of a graph for every level held by the presenter's renderer. The
 * constructor prepares four stroke paints once: two colours (style entries 101 and 102), each in a
 * normal width and an axis width. draw visits each enabled level whose mode is not 1 and spreads
 * its values over the crop width less a fixed offset. It then draws one line per step, picking the
 * colour by the level's mode and the axis width for the level's minimum value.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;

public final class GridRenderer implements Renderable {

    public final AnalysisGraphPresenter presenter;
    public final ThemeResources renderContext;
    public final float offset;
    public final Cache2 primaryPaint;
    public final Cache2 secondaryPaint;
    public final Cache2 primaryAxisPaint;
    public final Cache2 secondaryAxisPaint;

    public GridRenderer(AnalysisGraphPresenter analysisGraphPresenter) {
        presenter = analysisGraphPresenter;
        ThemeResources themeResources = presenter.dataSource;
        renderContext = themeResources;
        // Subtracted from the crop width on every draw to give the span handed to each level.
        offset = SpeedLabel.getContentHeight(themeResources);
        float strokeWidth = renderContext.getScaledDimension(501);
        float axisStrokeWidth = renderContext.getScaledDimension(502);
        SubtitleDecoderFactory preferences = renderContext.preferences;
        Cache2 forFill = PaintFactory.create(preferences);
        primaryPaint = forFill;
        forFill.setMode(2);
        primaryPaint.setWidth(strokeWidth);
        primaryPaint.setColor(renderContext.styleSet.getColor(101));
        primaryPaint.finish();
        // getClass() here only dereferences preferences, so a null value fails at this point.
        preferences.getClass();
        Cache2 paint = new Cache2();
        secondaryPaint = paint;
        paint.setMode(2);
        secondaryPaint.setWidth(strokeWidth);
        secondaryPaint.setColor(renderContext.styleSet.getColor(102));
        secondaryPaint.finish();
        preferences.getClass();
        Cache2 primaryAxis = new Cache2();
        primaryAxisPaint = primaryAxis;
        primaryAxis.setMode(2);
        primaryAxisPaint.setWidth(axisStrokeWidth);
        primaryAxisPaint.setColor(renderContext.styleSet.getColor(101));
        primaryAxisPaint.finish();
        preferences.getClass();
        Cache2 secondaryAxis = new Cache2();
        secondaryAxisPaint = secondaryAxis;
        secondaryAxis.setMode(2);
        secondaryAxisPaint.setWidth(axisStrokeWidth);
        secondaryAxisPaint.setColor(renderContext.styleSet.getColor(102));
        secondaryAxisPaint.finish();
    }

    @Override
    public final void draw(TypedHolder typedHolder, float anchorX, float containerHeight, CropRect cropRect, double currentLevel, double currentOffset) {
        for (GridLevel level : (Collection<GridLevel>) presenter.renderer.levels.values()) {
            float clientWidth = cropRect.getWidth() - offset;
            float sectionOffset = cropRect.top;
            ValueStack unitFormat = renderContext.unitFormat;
            int type = level.code;
            int dim = ((Decimals) unitFormat.values).lookup(type);
            HashMap map = UnitConversions.codeToUnit;
            // The axis line sits at 0.0 unless the unit looked up for the level's code is 15,
            // which moves it to a fixed value.
            double minLevel = dim != 15 ? 0.0 : 17.777777777777779;
            int mode = level.mode;
            if (mode != 1 && level.enabled) {
                level.setSpan(clientWidth);
                // Values run from start up to but not including end: start 0, end 100 and step 25
                // draw lines at 0, 25, 50 and 75. The step must be positive for the loop to
                // finish.
                for (double value = level.start; value < level.end; value += level.step) {
                    float yPosition = level.positionOf(value) + sectionOffset;
                    // Mode 2 takes the primary colour and any other mode the secondary. Only a
                    // value exactly equal to minLevel gets the wider axis stroke.
                    Cache2 paint = mode == 2
                            ? (value != minLevel ? primaryPaint: primaryAxisPaint)
                            : (value != minLevel ? this.secondaryPaint: this.secondaryAxisPaint);
                    typedHolder.drawLine2(0.0f, yPosition, anchorX, yPosition, paint);
                }
            }
        }
    }
}
