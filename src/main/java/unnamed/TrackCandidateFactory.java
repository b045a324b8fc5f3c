package unnamed;

/** Makes the video selection candidates of one track group, one a track. */
public interface TrackCandidateFactory {
    EmptyGroups selectTracks(int rendererIndex, SelectionBounds group, int[] formatSupport);
}
