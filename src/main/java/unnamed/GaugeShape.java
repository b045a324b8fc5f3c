package unnamed;

/**
 * A gauge made of readouts. Kind 1 is a digital gauge: the first element large in the middle,
 * the second smaller below it and the third (an update rate) small in the top corner. Kind 2 is
 * an x-y dial of the first two elements with the third as a readout in the bottom corner. The
 * five-argument form is an arc gauge: the arc of the first element round a readout of the second.
 * Elements that are missing are left out.
 */
public final class GaugeShape extends BaseAxis {
    public final int kind;

    public GaugeShape(ThemeResources theme, ValueStack host, AxisConfig first, AxisConfig second, AxisConfig third, StrokeStyle style, int kind) {
        super(theme, style);
        this.kind = kind;
        switch (kind) {
            case 2:
                if (first != null && second != null) {
                    add(new DialGauge(theme, host, first, second), ShapePoint.createZero());
                }
                if (third != null) {
                    add(new FormattedCellValue(theme, host, style.offset, ScaleFactor.COMPACT, third),
                            new MotionPair(ScaleFunction.ofMinimum(0.35f), ScaleFunction.ofMinimum(0.15f), ScaleFunction.of(1.0f),
                                    ScaleFunction.of(1.0f), ScaleFunction.of(1.0f), ScaleFunction.of(1.0f)));
                }
                break;
            default:
                if (first != null) {
                    add(new FormattedCellValue(theme, host, style.offset, ScaleFactor.DEFAULT, first),
                            ShapePoint.createHalf(ScaleFunction.ofSecond(0.9f), ScaleFunction.ofSecond(0.55f)));
                }
                if (second != null) {
                    add(new FormattedCellValue(theme, host, style.offset, ScaleFactor.STANDARD, second),
                            ShapePoint.createBottom(ScaleFunction.ofSecond(0.6f), ScaleFunction.ofSecond(0.2f)));
                }
                if (third != null) {
                    add(new FormattedCellValue(theme, host, style.offset, ScaleFactor.COMPACT, third),
                            new MotionPair(ScaleFunction.ofSecond(0.25f), ScaleFunction.ofSecond(0.15f), ScaleFunction.of(1.0f),
                                    ScaleFunction.of(0.0f), ScaleFunction.of(1.0f), ScaleFunction.of(0.0f)));
                }
                break;
        }
    }

    public GaugeShape(ThemeResources theme, ValueStack host, AxisConfig arc, AxisConfig digital, StrokeStyle style) {
        super(theme, style);
        this.kind = 0;
        if (arc != null) {
            add(new GaugeBezel(theme, host, arc), ShapePoint.createHalf(ScaleFunction.ofMinimum(1.0f), ScaleFunction.ofMinimum(1.0f)));
        }
        if (digital != null) {
            add(new FormattedCellValue(theme, host, style.offset, ScaleFactor.DEFAULT, digital),
                    ShapePoint.createHalf(ScaleFunction.ofMinimum(0.55f), ScaleFunction.ofMinimum(0.3f)));
        }
    }
}
