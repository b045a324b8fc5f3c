package unnamed;

/**
 * Bundles the given format, group and track index; all fields are fixed at construction.
 */
public final class TrackHolder {
    public final MenuPopupWindow format;
    public final MenuBuilder group;
    public final int trackIndex;

    public TrackHolder(MenuPopupWindow format, MenuBuilder group, int trackIndex) {
        this.format = format;
        this.group = group;
        this.trackIndex = trackIndex;
    }
}
