package unnamed;

/**
 * The typeface a label element sets on its text paints (see {@link TypefaceResult}).
 */
public interface ColorSpec {
}
