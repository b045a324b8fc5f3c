package unnamed;

/** Makes the selection candidates of one track group, one a track. */
public interface CandidateFactory {
    EmptyGroups createCandidates(int rendererIndex, SelectionBounds group, int[] formatSupport);
}
