/*
 * Finishes a track list request for its controller. It shows any error only when the request was
 * forced and clears the kind's loading flag. It keeps the result only when it came without error
 * and with items, then rebuilds the groups where there are any and detaches.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The answer of a track list request. Kind 0 brings the library's tags and kind 1 its tracks, for
 * a GroupedLibraryList; kind 2 brings the tags for a NearbyController. Errors are shown only when
 * the request was forced.
 */
public final class LoadCallback2 implements FailureCallback {
    public final BaseController2 owner;
    public final boolean force;
    public final int kind;

    public LoadCallback2(BaseController2 owner, boolean force, int kind) {
        this.owner = owner;
        this.force = force;
        this.kind = kind;
    }

    @Override
    public void onFailure(Object result, Exception error) {
        // An unforced request fails quietly, and the controller keeps its previous data.
        if (error != null && force) {
            owner.dispatcher.showError(error);
        }
        switch (kind) {
            case 0: {
                GroupedLibraryList list = (GroupedLibraryList) owner;
                list.loadingTags = false;
                // A failed answer, or one without items, leaves dataSource unchanged, so the
                // groups are rebuilt from the tags already held.
                if (error == null && result != null && ((ItemList2) result).items != null) {
                    list.dataSource = new CacheHolder(((ItemList2) result).items);
                }
                // Groups are rebuilt whether or not the request succeeded, because the loading
                // flag has just changed.
                GroupedLibraryList.buildGroups(list);
                list.detach();
                return;
            }
            case 1: {
                GroupedLibraryList list = (GroupedLibraryList) owner;
                list.loadingTracks = false;
                ArrayList tracks;
                // Tracks replace selectedTracks only when the request succeeded and brought a
                // list.
                if (error == null && result != null && (tracks = ((TrackListRequest) result).tracks) != null) {
                    list.selectedTracks = tracks;
                }
                GroupedLibraryList.buildGroups(list);
                list.detach();
                return;
            }
            default: {
                // Any kind other than 0 and 1 is taken as a NearbyController answer, which has no
                // loading flag to clear.
                NearbyController nearby = (NearbyController) owner;
                if (error == null && result != null && ((ItemList2) result).items != null) {
                    nearby.dataSource = new CacheHolder(((ItemList2) result).items);
                }
                nearby.detach();
            }
        }
    }
}
