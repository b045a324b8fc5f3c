/*
 * Maps values on one axis of an analysis model to pixels and back, using the presenter's lastValue
 * and timeSpan. configure (or update) must run before toPixel or toValue, because scale and the
 * offsets start at zero.
 */
package unnamed;

public final class AxisScale2 {
    public double range;
    public double pixelSpan;
    public double scale;
    public double startOffset;
    public double endOffset;
    public double pixelsPerUnit = Double.NaN;

    public final void configure(AnalysisGraphPresenter analysisGraphPresenter, AnalysisModel analysisModel, int i) {
        double lastValue = analysisGraphPresenter.lastValue;
        double timeSpan = analysisGraphPresenter.timeSpan;
        // The pixel span is lastValue minus timeSpan.
        this.pixelSpan = lastValue - timeSpan;
        AnalysisModel baseModel = analysisModel.baseModel;
        // The range comes from the base model when there is one, but min below always comes from
        // this model.
        if (baseModel != null) {
            this.range = baseModel.getMax(i) - baseModel.getMin(i);
        } else {
            this.range = analysisModel.getMax(i) - analysisModel.getMin(i);
        }
        double pixelSpan = this.pixelSpan;
        // pixelsPerUnit stays NaN unless the pixel span is positive.
        if (pixelSpan > 0.0d) {
            this.pixelsPerUnit = (timeSpan / pixelSpan) * this.range;
        }
        double halfSpan = timeSpan / 2.0d;
        double min = analysisModel.getMin(i);
        // For example, span 200 and range 50 give scale 4. With timeSpan 20 and min 10,
        // startOffset is -7.5 and endOffset is 30, so toPixel(10) is 10 and toValue(10) is 10
        // again.
        double scale = this.pixelSpan / this.range;
        this.scale = scale;
        this.startOffset = (halfSpan / scale) - min;
        this.endOffset = (min * scale) - halfSpan;
    }

    public final void update(AnalysisGraphPresenter presenter, AnalysisModel model, int axis) {
        configure(presenter, model, axis);
    }

    public final double toValue(double value) {
        return (value + this.endOffset) / this.scale;
    }

    public final double toPixel(double value) {
        return (value + this.startOffset) * this.scale;
    }
}
