/*
 * Drives a nearby list. When the session has finite coordinates, setPaused starts two network
 * requests, a cached tag list and a nearby-traps fetch, replaces any pending ones and marks the
 * controller as loading. onDestroy releases the two request handles and the repository's own
 * pending request. Items are Track2 objects, each exposed as a GroupItem2 built on demand.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NearbyController extends BaseController2 {
    /**
     * Set true when the nearby fetch starts; together with session.loading it makes isActive true.
     */
    public boolean loading;
    public ListenerRelease pendingTagsRequest, pendingLocationRequest;
    public ArrayList items;
    public final TrackRepository cache;
    public CacheHolder dataSource;

    public NearbyController(ListContext context, ViewHostE host) {
        super(context, host);
        items = new ArrayList();
        dataSource = new CacheHolder((List) null);
        TransferManager transferManager = context.transferManager;
        // Reuses the transfer manager's monitor when one exists; otherwise it builds a new
        // repository from config.components.
        if (transferManager != null) {
            cache = transferManager.monitor;
        } else {
            cache = new TrackRepository(config.components, null);
        }
    }

    @Override
    public ViewType createKey() {
        return ViewType.Nearby;
    }

    @Override
    public void onDestroy() {
        // Releases both request handles and the repository's pending request, and nulls only the
        // latter.
        if (pendingTagsRequest != null) pendingTagsRequest.release();
        if (pendingLocationRequest != null) pendingLocationRequest.release();
        TrackRepository repository = cache;
        ListenerRelease listenerRelease = repository.pendingRequest;
        if (listenerRelease != null) {
            listenerRelease.release();
            repository.pendingRequest = null;
        }
    }

    @Override
    public void onDataChanged() {
        setPaused(false);
    }

    @Override
    public CacheHolder createState() {
        return dataSource;
    }

    @Override
    public void applyState(GroupItem2 data) {
    }

    @Override
    public int resolveIndex(int index) {
        // Every index resolves to 1.
        return 1;
    }

    @Override
    public boolean isActive() {
        return loading || session.loading;
    }

    @Override
    public void setPaused(boolean detached) {
        ListContext session = this.session;
        double latitude = session.latitude;
        double longitude = session.longitude;
        if (!GeoPoint.areFinite(latitude, longitude)) {
            detach();
            return;
        }
        if (pendingTagsRequest != null) {
            pendingTagsRequest.release();

        }
        AppContainer appContainer = this.config;
        NetworkClient networkClient = appContainer.networkClient;
        // The tags request goes through fetchCached with path "tag/list" and 1209600 as its last
        // argument; the detached flag reaches both fetches and both callbacks.
        pendingTagsRequest = networkClient.fetchCached(detached, false, ItemList2.class, "tag/list", null, 1209600L)
                .subscribe(new LoadCallback2(this, detached, 2));
        if (pendingLocationRequest != null) {
            pendingLocationRequest.release();
        }
        // loading is set before the nearby fetch starts, and ResultHandler receives the same
        // coordinates used for the request.
        loading = true;
        pendingLocationRequest = appContainer.networkClient.fetchNearbyTraps(detached, latitude, longitude)
                .subscribe(new ResultHandler(this, detached, latitude, longitude));
        // Detach runs on both the early-return path and the fetch path.
        detach();
    }

    /** The nearby load ended: the list's menu shows it. */
    public final void refreshState() {
        session.binding.invalidateOptionsMenu();
    }

    /**
     * True only when nothing is loading and the session coordinates are not finite, which is the
     * same case in which setPaused fetches nothing.
     */
    public boolean shouldLoad() {
        if (!isActive()) {
            ListContext listContext = session;
            if (!GeoPoint.areFinite(listContext.latitude, listContext.longitude)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public GroupItem2 getItem(int index) {
        // Entries must be Track2. Each call wraps one in a new GroupItem2 with two null arguments.
        Track2 track = (Track2) items.get(index);
        return new GroupItem2(this, track, null, null);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
