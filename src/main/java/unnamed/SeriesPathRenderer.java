/*
 * Draws one data series as a path on a chart canvas, clipped to the visible time window.
 * drawSeries maps the canvas clip bounds, shifted by scrollX, to a time range through the axis
 * transform, finds the sample indices that cover that range, and builds a path. Nothing is drawn
 * when the series or its level style is disabled or missing, or when either channel is missing. A
 * mode-0 value channel is drawn as steps, each value held until the next sample. Any other mode is
 * drawn as straight segments, with the window edges interpolated, and NaN values split the path
 * into separate runs.
 */
package unnamed;

import java.util.Arrays;

public final class SeriesPathRenderer implements SeriesRenderer {
    public final AxisScale2 transform;
    public final AnalysisGraphPresenter chart;
    public final AnalysisModel series;
    public final Flinger dataStore;
    public final String seriesKey;
    public final int seriesIndex;
    public final ValueHolder path;
    public final Cache2 paint;
    /**
     * Width taken from the theme's content height and reserved at the right edge; its start is
     * handed to the style through setSpan.
     */
    public final float xOffset;
    /**
     * Reused on every draw to receive the canvas clip bounds.
     */
    public final CropRect bounds;

    public SeriesPathRenderer(AnalysisGraphPresenter chart, AnalysisModel series, Flinger dataStore, String seriesKey, int seriesIndex, int color) {
        this.chart = chart;
        this.series = series;
        this.dataStore = dataStore;
        this.seriesKey = seriesKey;
        this.seriesIndex = seriesIndex;
        transform = new AxisScale2();

        ThemeResources theme = chart.dataSource;
        SubtitleDecoderFactory prefs = theme.preferences;
        prefs.getClass();
        // Reused across draws and reset at the start of each path.
        path = new ValueHolder(4, false);
        paint = PaintFactory.createPaint(prefs);
        paint.setStyle(2);
        paint.setStrokeWidth(theme.getScaledDimension(100));
        paint.setColor(color);
        paint.apply();
        xOffset = SpeedLabel.getContentHeight(theme);
        bounds = new CropRect();
    }

    @Override
    public void drawSeries(TypedHolder canvas, float seriesWidth, float seriesOffset,
                           CropRect viewportRect, double scrollX, double currentTime) {
        float canvasRight = viewportRect.getRight();
        float canvasTop = viewportRect.top;
        float canvasLeft = canvasRight - xOffset;
        float renderTop = canvasTop;

        AnalysisGraphPresenter mainChart = this.chart;
        AnalysisGraphPresenter chartRef = mainChart;
        Renderer renderer = chartRef.renderer;
        GridLevel style = (GridLevel) renderer.levels.get(this.seriesIndex);
        AnalysisModel seriesConfig = this.series;
        if (!seriesConfig.enabled || style == null) {
            return;
        }
        if (!style.enabled) {
            return;
        }
        int cursorIndex = mainChart.axisChannel;
        AxisScale2 scaleTransform = this.transform;
        // The transform is rebuilt on every draw from the chart, the series and the current axis
        // channel before any conversion.
        scaleTransform.configure(chartRef, seriesConfig, cursorIndex);
        Flinger store = this.dataStore;
        String key = this.seriesKey;
        ChannelVector valueChannel = store.getValueChannel(key);
        if (valueChannel == null) {
            return;
        }
        double[] values = valueChannel.values;
        ChannelVector timeChannel = store.getTimeChannel(key);
        if (timeChannel == null) {
            return;
        }
        double[] times = timeChannel.values;
        CropRect clipBounds = this.bounds;
        canvas.getClipBoundsInto(clipBounds);
        // Clip edges are shifted by scrollX into content space before conversion to times; each
        // toPixel result later subtracts scrollX again.
        double startTime = scaleTransform.toValue(clipBounds.left + scrollX);
        double endTime = scaleTransform.toValue(clipBounds.right + scrollX);
        double totalMinTime = timeChannel.min;
        double totalMaxTime = timeChannel.max;
        // A window that lies wholly outside the channel's min..max time draws nothing.
        if (startTime > totalMaxTime || endTime < totalMinTime) {
            return;
        }
        // 2147483647 (Integer.MAX_VALUE) marks that no index was found; a null or empty times
        // array keeps it and ends the draw.
        int startIdx = 2147483647;
        if (times != null) {
            int length = times.length;
            if (length != 0) {
                // The cached index is reused when the start time equals the last one looked up.
                if (timeChannel.cachedInput == startTime) {
                    startIdx = timeChannel.cachedIndex;
                } else {
                    int index = Arrays.binarySearch(times, startTime);
                    if (index >= 0) {
                        startIdx = index;
                    } else {
                        // A miss picks the sample before the insertion point, or 0, so the path
                        // enters from the left edge. Example: times {0,10,20} and start 15 give
                        // -3, then 3, then index 1 (time 10). A start after the last sample gives
                        // no index.
                        startIdx = -index;
                        if (startIdx - 1 < times.length) {
                            startIdx = startIdx - 1 == 0 ? 0 : startIdx - 2;
                        } else {
                            startIdx = 2147483647;
                        }
                    }
                    timeChannel.cachedIndex = startIdx;
                    timeChannel.cachedInput = startTime;
                }
            } else {
                startIdx = 2147483647;
            }
        }
        int endIdx = timeChannel.findIndex(endTime, true);
        if (startIdx == 2147483647 || endIdx == 2147483647) {
            return;
        }

        int valueCount = valueChannel.count;
        int maxIndex = valueCount - 1;
        // Clamped to count-1 so that values[endIdx] reads a counted sample.
        if (endIdx > maxIndex) {
            endIdx = maxIndex;
        }

        // At least two samples are needed to draw.
        if (startIdx >= endIdx) {
            return;
        }

        style.setSpan(canvasLeft);
        int interpMode = valueChannel.mode;
        ValueHolder pathHolder = this.path;
        int i;
        double clippedTime;

        // Step drawing: each valid sample draws a horizontal line at the previous level up to its
        // own time, then a vertical line to its own level. Times are clamped into [startTime,
        // endTime], so the sample before the window starts at the left edge.
        if (interpMode == 0) {
            pathHolder.reset3();
            float lastY = 0.0f;
            boolean needMoveTo = true;
            for (i = startIdx; i <= endIdx; i++) {
                double time = times[i];
                boolean isNaN = Double.isNaN(values[i]);
                if (!isNaN) {
                    clippedTime = Math.min(endTime, time);
                    double actualTime = Math.max(startTime, clippedTime);
                    float x = (float) (scaleTransform.toPixel(actualTime) - scrollX);
                    float y = style.positionOf(values[i]) + renderTop;
                    if (needMoveTo) {
                        pathHolder.moveTo2(x, y);
                        needMoveTo = false;
                    } else {
                        pathHolder.lineTo2(x, lastY);
                        // The vertical rise is skipped when the sample lies past endTime, because
                        // its horizontal run already stopped at the edge, or when the level is
                        // unchanged.
                        boolean timeValid = time <= endTime;
                        boolean yDiff = !(y == lastY);
                        if (timeValid && yDiff) {
                            pathHolder.lineTo2(x, y);
                        }
                    }
                    lastY = y;
                    continue;
                }
                // A NaN ends the current run: the previous level extends to the NaN sample's time,
                // and the next valid sample starts a new subpath.
                if (!needMoveTo) {
                    double sliderValue = times[i];
                    clippedTime = Math.min(endTime, sliderValue);
                    double clamped = Math.max(startTime, clippedTime);
                    float x = (float) (scaleTransform.toPixel(clamped) - scrollX);
                    pathHolder.lineTo2(x, lastY);
                    needMoveTo = true;
                }
            }
            // When the run reaches the channel's last sample, the final level is stretched to
            // series.getEnd(axisChannel), capped at endTime. That value is used here as a time.
            if (!needMoveTo) {
                double currentRealTime = times[endIdx];
                double endTimeLast = valueChannel.lastTime;
                if (currentRealTime == endTimeLast) {
                    double valueAtEnd = series.getEnd(chartRef.axisChannel);
                    double clippedEnd = Math.min(valueAtEnd, endTime);
                    if (times[endIdx] < clippedEnd) {
                        float x = (float) (scaleTransform.toPixel(clippedEnd) - scrollX);
                        pathHolder.lineTo2(x, lastY);
                    }
                }
            }
        } else {
            pathHolder.reset3();
            double startTimeSlider = times[startIdx];
            boolean needMoveTo;
            // When the first sample precedes the window, the path starts at startTime. Its value
            // is interpolated with the fraction of the gap elapsed; for example, samples at 10 and
            // 20 with startTime 15 pass 0.5 with index startIdx+1.
            if (startTime > startTimeSlider) {
                double nextTime = times[startIdx + 1];
                double interp = valueChannel.interpolate((startTime - startTimeSlider) / (nextTime - startTimeSlider), startIdx + 1);
                // A NaN result leaves the path unstarted until the next valid sample.
                needMoveTo = Double.isNaN(interp);
                if (!needMoveTo) {
                    float x = (float) (scaleTransform.toPixel(startTime) - scrollX);
                    float y = style.positionOf(interp) + renderTop;
                    pathHolder.moveTo2(x, y);
                }
            } else {
                if (Double.isNaN(values[startIdx])) {
                    needMoveTo = true;
                } else {
                    float x = (float) (scaleTransform.toPixel(times[startIdx]) - scrollX);
                    float y = style.positionOf(values[startIdx]) + renderTop;
                    pathHolder.moveTo2(x, y);
                    needMoveTo = false;
                }
            }
            // Interior samples, excluding both ends, are joined by straight lines, and a NaN
            // starts a new subpath at the next valid sample.
            for (i = startIdx + 1; i < endIdx; i++) {
                if (!Double.isNaN(values[i])) {
                    float x = (float) (scaleTransform.toPixel(times[i]) - scrollX);
                    float y = style.positionOf(values[i]) + renderTop;
                    if (needMoveTo) {
                        pathHolder.moveTo2(x, y);
                        needMoveTo = false;
                    } else {
                        pathHolder.lineTo2(x, y);
                    }
                } else {
                    needMoveTo = true;
                }
            }
            if (!needMoveTo) {
                double endTimeSlider = times[endIdx];
                // A last sample that lies past endTime is replaced by a point interpolated at
                // endTime, mirroring the start.
                if (endTime < endTimeSlider) {
                    double prevTime = times[endIdx - 1];
                    double interp = valueChannel.interpolate((endTime - prevTime) / (endTimeSlider - prevTime), endIdx);
                    if (!Double.isNaN(interp)) {
                        float x = (float) (scaleTransform.toPixel(endTime) - scrollX);
                        float y = style.positionOf(interp) + renderTop;
                        pathHolder.lineTo2(x, y);
                    }
                } else {
                    if (!Double.isNaN(values[endIdx])) {
                        float x = (float) (scaleTransform.toPixel(times[endIdx]) - scrollX);
                        float y = style.positionOf(values[endIdx]) + renderTop;
                        pathHolder.lineTo2(x, y);
                    }
                }
            }
        }
        // Draws the finished path with the stroke paint set up in the constructor.
        canvas.drawPath2(pathHolder, this.paint);
    }
}
