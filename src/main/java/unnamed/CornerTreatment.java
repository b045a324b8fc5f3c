package unnamed;

/**
 * How a shape's corner is cut; the one family made here is the rounded corner, whose radius is
 * the corner's size.
 */
public final class CornerTreatment {
}
