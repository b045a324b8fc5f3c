package unnamed;

/**
 * Adds nothing to BaseAxis; both arguments go straight to its constructor.
 */
public final class ChartAxis extends BaseAxis {

    /**
     * Constructs a {@link ChartAxis} with specified chart title and stroke style.
     *
     * @param title   The chart title.
     * @param presets The stroke style.
     */
    public ChartAxis(ThemeResources title, StrokeStyle presets) {
        super(title, presets);
    }
}
