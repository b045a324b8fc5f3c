package unnamed;

/** The sensors a TrackSession records from. A TrackSession only holds it. */
public final class SensorSet {
}
