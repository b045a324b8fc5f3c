package unnamed;

/** The colour space, range and transfer of a video track, as a format carries it. */
public final class VideoColorInfo {
}
