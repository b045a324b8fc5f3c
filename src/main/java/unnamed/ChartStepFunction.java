package unnamed;

/**
 * Captures the chart arguments so apply2 can build the chain for each Vector3.
 */
public final class ChartStepFunction implements ValueMapper
{
    public final TaggedDelegate chart;
    public final RaceSession dataset;
    public final int startIndex;
    public final int endIndex;
    public final int stepCount;
    public final Float scale;
    public final boolean animate;
    public final OrientationData animator;

    public ChartStepFunction(TaggedDelegate chart, RaceSession dataset, int startIndex, int endIndex, int stepCount, Float scale, boolean animate, OrientationData animator)
    {
        this.chart = chart;
        this.dataset = dataset;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.stepCount = stepCount;
        this.scale = scale;
        this.animate = animate;
        this.animator = animator;
    }

    @Override
    public final Object apply2(Object value)
    {
        Vector3 status = (Vector3)value;
        TaggedDelegate chart = this.chart;
        RaceSession dataset = this.dataset;

        int start = this.startIndex;
        int end = this.endIndex;
        int steps = this.stepCount;
        Float scale = this.scale;
        // Unboxing throws NullPointerException when scale is null.
        float scaleValue = scale;
        boolean animate = this.animate;
        OrientationData animator = this.animator;

        // Three stages run in order: buildStateChain over start..end, then CalibrationMapper with
        // end, then ReactiveStep with start and the constant 1.
        return chart.buildStateChain(dataset, start, end, steps, scaleValue, status, animate).then(
            new CalibrationMapper(true, end, steps, animator, dataset, scale, status)).then(
            new ReactiveStep(chart, dataset, start, animator, 1));
    }
}
