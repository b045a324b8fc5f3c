/*
 * Draws labelled spans and icon markers for each series entry on a chart canvas, one row per
 * entry, stacked upward from the bottom of the bound. The constructor builds paired paints for
 * background, outline and label text from theme resources. Each pair has a half-transparent normal
 * paint and an opaque alternate used for selected cues. draw skips entries whose segments are all
 * hidden, configures the axis helper once per call, and draws each entry's spans before its icons.
 * drawLabel maps a segment's start and end to pixels, clips them to the canvas clip bounds and
 * repeats the label text along the span.
 */
package unnamed;

import java.util.Collection;
import java.util.TreeMap;

public final class SeriesLabelRenderer implements ChartLayer {

    public final TrackBuffer series;

    public final AnalysisModel chartConfig;

    public final CropRect bounds;



    public final AxisScale2 helper;

    public final AnalysisGraphPresenter style;

    public final CropRect clipBounds;
    public final Cache2 fillPaint, fillPaintAlt;
    public final Cache2 textPaint, textPaintAlt;
    public final Cache2 labelPaint, labelPaintAlt;

    public final TextMetrics metrics;


    public final float padding;

    // 背景 上下间隙
    public final float gap;

    // 每个间隙
    public final float inset;


    /**
     * Height reserved at the bottom of the bound, above which the rows stack.
     */
    public final float baseline;


    /**
     * Icon drawn for icon cues; when it is null or not valid, icon cues are skipped.
     */
    public final AspectSize picture;

    public SeriesLabelRenderer(AnalysisGraphPresenter style, AnalysisModel chartConfig, TrackBuffer series) {
        this.series = series;
        this.chartConfig = chartConfig;
        this.bounds = new CropRect();

        this.helper = new AxisScale2();

        this.style = style;
        this.clipBounds = new CropRect();

        ThemeResources colors = style.dataSource;

        fillPaint = PaintFactory.create(colors.preferences);
        fillPaint.setStyle(1);
        fillPaint.setColor(colors.styleSet.getColor(201));
        fillPaint.apply();
        // 255 / 2 is the integer 127, so each normal paint is about half transparent while its Alt
        // twin, used for selected cues, stays opaque.
        fillPaint.setAlpha(255 / 2);

        fillPaintAlt = PaintFactory.create(colors.preferences);
        fillPaintAlt.setStyle(1);
        fillPaintAlt.setColor(colors.styleSet.getColor(201));
        fillPaintAlt.apply();

        textPaint = new Cache2();
        textPaint.setStyle(2);
        textPaint.setStrokeWidth(colors.getScaledDimension(201));
        textPaint.setColor(colors.styleSet.getColor(202));
        textPaint.apply();
        textPaint.setAlpha(255 / 2);

        textPaintAlt = new Cache2();
        textPaintAlt.setStyle(2);
        textPaintAlt.setStrokeWidth(colors.getScaledDimension(201));
        textPaintAlt.setColor(colors.styleSet.getColor(202));
        textPaintAlt.apply();

        labelPaint = new Cache2();
        labelPaint.setTypeface(ThemeResources.createTypeface(102));
        labelPaint.setTextSize(colors.getScaledDimension(202));
        labelPaint.setColor(colors.styleSet.getColor(203));

        labelPaint.apply();
        labelPaint.setAlpha(255 / 2);

        labelPaintAlt = new Cache2();

        labelPaintAlt.setTypeface(ThemeResources.createTypeface(102));
        labelPaintAlt.setTextSize(colors.getScaledDimension(202));
        labelPaintAlt.setColor(colors.styleSet.getColor(203));

        labelPaintAlt.apply();


        // Metrics are taken from labelPaint; both label paints get the same typeface and text
        // size, so the same metrics serve the alternate.
        metrics = labelPaint.getMetrics();

        padding = colors.getScaledDimension(203);
        gap = colors.getScaledDimension(204);

        inset = colors.getScaledDimension(205);

        baseline = SpeedLabel.getContentHeight(colors);

        picture = colors.loadIcon(501);
    }

    @Override
    public final void draw(TypedHolder c, float curv,float offsetx,CropRect bound, double left,double right) {
        if (!chartConfig.labelsEnabled) return;

        if (!style.labelsVisible) return;


        // The visible range start is subtracted from every mapped pixel position in drawLabel.
        double offset = left;



        // The helper is configured once per draw with the current axis mode, so toPixel uses that
        // mode for every segment.
        helper.configure(style, chartConfig, style.xAxisMode);

        CropRect clipBounds = this.clipBounds;

        // The reused clipBounds receives the canvas clip, and its left and right decide which
        // spans and icons are drawn.
        c.getClipBoundsInto(clipBounds);

        // entryCount advances only for entries with a visible segment, so skipped entries leave no
        // empty rows.
        int entryCount = 0;
        // TreeMap values iterate in key order, which fixes the row each entry gets.
        for (PlaybackTimeline item : (Collection<PlaybackTimeline>) ((TreeMap) series.items).values()) {

            // 没有可见的片段时跳过
            int j = 0;
            int m = item.extraSegments.size();
            for (; j < m && ((Measurement2) item.extraSegments.get(j)).cue.hidden; j++)
                ;

            if (j == m) continue;


            j = 0;
            for (m = item.extraSegments.size(); j < m; j++) {
                Measurement2 lap = (Measurement2) item.extraSegments.get(j);
                if (!lap.cue.isIcon) {
                    // 绘制label
                    drawLabel(c,offsetx,bound, offset, clipBounds.left,clipBounds.right, entryCount, lap);
                }


            }
            // A second pass draws icons after all spans of the entry, so icons paint over them.
            j = 0;
            for (m = item.extraSegments.size(); j < m; j++) {
                Measurement2 lap = (Measurement2) item.extraSegments.get(j);
                if (lap.cue.isIcon) {
                    drawLabel(c,offsetx,bound, offset, clipBounds.left,clipBounds.right, entryCount, lap);
                }
            }





            entryCount++;


        }
    }

    public final void drawLabel(TypedHolder c,float curv,CropRect bound, double offset,double left, double right, int entryCount, Measurement2 lap) {

        boolean bitmapEmpty;
        float startX, endX;
        if (lap.isVisible()) {

            double startValue;
            // Axis mode 20 uses start and getEnd; every other mode uses altStart and altEnd.
            if (style.xAxisMode == 20) {
                startValue = lap.start;
            } else {
                startValue = lap.altStart;
            }

            if (!Double.isNaN(startValue)) {
                startX = (float) (helper.toPixel(startValue) - offset);
            } else {
                // A NaN start becomes Float.MAX_VALUE, which fails both the icon overlap test and
                // the span test startX > right, so nothing is drawn.
                startX = Float.MAX_VALUE;
            }

            // 单个标签位置
            float height = labelPaint.paint.getTextSize() + gap * 2;

            // Worked example: bound.top 0, height 500, baseline 40, inset 4 and a row height of 24
            // give row 0 from 432 to 456 and row 1 from 404 to 428.
            float bottom = bound.top + (bound.height() - this.baseline) - inset - (inset + height) * entryCount;


            float top = bottom - height;

            CueSpan be = lap.cue;
            if (be.isIcon) {
                AspectSize bitmap = this.picture;
                bitmapEmpty = bitmap == null || !bitmap.isValid();
                if (!bitmapEmpty) {
                    float offsetX = bitmap.getWidth() / 2.0f;

                    // An icon is drawn when any part of its width, centred on startX, overlaps
                    // left to right.
                    if ( startX + offsetX >= left && startX - offsetX <= right) {
                        float topOffset = (top + bottom) / 2.0f - (bitmap.getHeight() / 2.0f);



                        // Selected icons are drawn with no paint, and unselected ones with the
                        // half-transparent labelPaint.
                        c.drawBitmap2(bitmap, startX - offsetX, topOffset, be.selected ? null : labelPaint);
                    }
                }
            } else {

                double endValue;
                if (style.xAxisMode == 20) {
                    endValue = lap.getEnd();
                } else {
                    endValue = lap.altEnd;
                }

                if (!Double.isNaN(endValue)) {
                    endX = (float) (helper.toPixel(endValue) - offset);
                } else {
                    // Float.MIN_VALUE is the smallest positive float, not a negative one, so a NaN
                    // end returns early only when left is greater than it.
                    endX = Float.MIN_VALUE;
                }

                if (endX < left || startX > right) {
                    return;
                }

                // The rectangle is clipped to the visible range widened by curv / 10 on each side,
                // so a clipped span's vertical edges land just outside the view. For example, curv
                // 20 gives a margin of 2.
                float a = (float) (curv / 10.0);
                float b =  Math.max(startX, (float) (left - a));
                float c1 = Math.min(endX, (float) (right + a));
                bounds.set(b, top, c1, bottom);



                Cache2 backPaint = be.selected ? fillPaintAlt : fillPaint;

                // The background fill is drawn first, then the outline over it.
                c.drawRect2(bounds, backPaint);
                Cache2 borderPaint = be.selected ? textPaintAlt : textPaint;
                c.drawRect2(bounds, borderPaint);



                Cache2 labelPaint = this.labelPaint;

                String label = be.label;

                TextMetrics metrics = this.metrics;
                // Places the baseline so that the text extent from ascent to descent is centred
                // between top and bottom.
                float baseline = (bottom + top - metrics.ascent - metrics.descent) / 2.0f;


                float width = labelPaint.paint.measureText(label);
                float padding = this.padding;


                float firstPaddedRight2 = Math.max((float) (left - width), startX + (padding * 2));

                float lastChartRight = Math.min((float) (right + width), endX - width - padding);

                float repeatInterval = 2.0f * width;

                // This local shadows the outline paint field and holds a label paint: the opaque
                // alternate when the cue is selected.
                Cache2 textPaint = be.selected ? labelPaintAlt : this.labelPaint;

                // Text copies repeat every 2 * width, phased from startX. Worked example: startX
                // 10, width 30 and padding 5 give x = 20, 80, 140 and so on, while x <= endX - 35.
                // Only copies at or past firstPaddedRight2 are drawn.
                for (float x = (startX % repeatInterval) + padding * 2; x <= lastChartRight; x += repeatInterval) {
                    if (x >= firstPaddedRight2) {


                        c.drawTextString(label, x, baseline,textPaint

                        );
                    }
                }
            }

        }
    }
}
