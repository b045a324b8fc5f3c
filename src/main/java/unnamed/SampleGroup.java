package unnamed;

/** The track of a container file whose samples a SampleIndex lists. */
public final class SampleGroup {
}
