package unnamed;

/** The gesture state of a panel; a panel holds one but reads none of it. */
public final class GestureTracker {
}
