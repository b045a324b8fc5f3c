/*
 * A list controller that builds its rows from stored tracks and fetches the "tag/list" resource
 * through the network client. onDataChanged copies the tracks from TrackStorage, leaving out
 * example tracks unless generalShowExample is set, sorts them and calls detach. getItem wraps each
 * track in a GroupItem2. setPaused replaces any pending fetch with a new subscription while logged
 * in, and onDestroy releases it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Lists stored tracks. trackList stays null until onDataChanged runs, and getItem and getItemCount
 * rely on it.
 */
public final class TrackListFragment extends BaseController2 {
    /**
     * At most one load is kept: it is released before being replaced and again on destroy.
     */
    public ListenerRelease pendingLoad;
    public ArrayList trackList;
    public CacheHolder adapter;

    public TrackListFragment(ListContext listContext, ListAdapter2 listAdapter) {
        super(listContext, listAdapter);
    }

    @Override
    public final void onDestroy() {
        ListenerRelease load = this.pendingLoad;
        if (load != null) {
            load.release();
        }

    }

    @Override
    public final void setPaused(boolean paused) {
        AppContainer context = this.config;
        LoginManager manager = context.loginManager;
        if (manager.loggedIn) {
            ListenerRelease load = this.pendingLoad;
            if (load != null) {
                load.release();
            }

            // The paused flag goes both to fetchCached and to the CallbackHandler that receives
            // the result.
            this.pendingLoad = context.networkClient.fetchCached(paused, false, ItemList2.class, "tag/list", null, 1209600L).subscribe(new CallbackHandler(this, paused, 1));
        }

        // detach runs whether or not the user is logged in.
        this.detach();

    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void onDataChanged() {
        AppContainer container = this.config;
        TrackStorage storage = container.getTrackStorage();
        boolean showExample = container.settings.getBoolean("generalShowExample");
        ArrayList trackList = new ArrayList<>();
        // Tracks come from idIndex, so each stored id contributes one track.
        for (Track2 track : (Collection<Track2>) storage.tracks.idIndex.values()) {
            // 未开启显示示例时跳过示例轨迹
            if (!showExample && track.isExample) {
                continue;
            }
            trackList.add(track);
        }
        Collections.sort(trackList, new ClipComparator(20));
        // The field is assigned only after the list is filled and sorted, so getItem never sees a
        // partial list.
        this.trackList = trackList;

        this.detach();
    }

    @Override
    public final GroupItem2 getItem(int position) {
        // The position must be within trackList, or get throws IndexOutOfBoundsException.
        Track2 track = (Track2) this.trackList.get(position);
        return new GroupItem2(this, track, null, null);
    }

    @Override
    public final int getItemCount() {
        return this.trackList.size();
    }

    @Override
    public final void applyState(GroupItem2 item) {
    }

    @Override
    public final ViewType createKey() {
        return ViewType.MyTracks;
    }

    @Override
    public final CacheHolder createState() {
        return this.adapter;
    }

    @Override
    public final int resolveIndex(int viewType) {
        // Every view type resolves to index 1.
        return 1;
    }

}
