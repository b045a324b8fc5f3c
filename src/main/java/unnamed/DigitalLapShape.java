package unnamed;

/**
 * A digital gauge with the lap number: the value large in the upper part and the lap number
 * below it.
 */
public final class DigitalLapShape extends BaseAxis {
    public DigitalLapShape(ThemeResources theme, ValueStack host, AxisConfig digital, AxisConfig lapNumber, StrokeStyle style) {
        super(theme, style);
        if (digital != null) {
            add(new FormattedCellValue(theme, host, style.offset, ScaleFactor.DEFAULT, digital),
                    ShapePoint.create(ScaleFunction.ofSecond(0.9f), ScaleFunction.ofSecond(0.65f)));
        }
        if (lapNumber != null) {
            add(new FormattedCellValue(theme, host, style.offset, ScaleFactor.STANDARD, lapNumber),
                    ShapePoint.createBottom(ScaleFunction.ofSecond(0.6f), ScaleFunction.ofSecond(0.3f)));
        }
    }
}
