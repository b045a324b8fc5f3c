package unnamed;

import java.util.List;

/**
 * A row of a track list: a track (kind 1), or a header of a group of tracks (kind 0) that shows
 * its tracks below it while expanded.
 */
public final class GroupItem2 {
    public final BaseController2 controller;
    public final Track2 track;
    public final ExpiringKey tagGroup;
    /** The tracks of a header. */
    public final List tags;
    public final int kind;
    public boolean expanded;
    /** The row's view while bound. */
    public TrackListViewHolder holder;

    public GroupItem2(BaseController2 controller, Track2 track, ExpiringKey tagGroup, List tracks) {
        this.controller = controller;
        this.track = track;
        this.tagGroup = tagGroup;
        this.tags = tracks;
        this.kind = track != null ? 1 : 0;
    }
}
