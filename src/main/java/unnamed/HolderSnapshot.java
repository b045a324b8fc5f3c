package unnamed;

/** What the player knows of one media source of its playlist: its uid and its latest timeline. */
public final class HolderSnapshot {
    public final Object uid;
    public Timeline timeline;

    public HolderSnapshot(Object uid, Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
