package unnamed;

/** What the player keeps of a playlist entry: its uid and its source. */
public final class HolderInfo {
    public final Object uid;
    public final SourceRef source;
    /** The entry's latest timeline; null until its source has reported one. */
    public Timeline timeline;

    public HolderInfo(Object uid, SourceRef source) {
        this.uid = uid;
        this.source = source;
    }
}
