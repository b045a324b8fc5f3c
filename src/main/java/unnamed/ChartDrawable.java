package unnamed;

/**
 * A gauge element that shows values and can tell whether it has any to show.
 */
public interface ChartDrawable {
    boolean hasData();
}
