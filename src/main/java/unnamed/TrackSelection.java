package unnamed;

/** The tracks chosen from one track group of a period, as handed to PlaybackPeriod.selectTracks. */
public interface TrackSelection {
}
