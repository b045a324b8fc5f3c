package unnamed;

/**
 * The style of a gauge built in code.
 */
public final class ChartOptions extends StrokeStyle {
}
