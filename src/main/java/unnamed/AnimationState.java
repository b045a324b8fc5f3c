package unnamed;

/** One running animation of a track: its id and whether it still runs. */
public final class AnimationState {
    public final Object track;
    public final int id;
    public boolean running;

    public AnimationState(AnimationTrack track, int id) {
        this.track = track;
        this.id = id;
    }
}
