package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.valrinia.app.ui.tracklist.TrackListActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The track list screen: its pages (my tracks, nearby, library), each run by a BaseController2
 * registered in controllers, and the position the nearby page measures from (degrees scaled by
 * 6e6). Opened with arguments, it picks a track for a session and returns it as "libraryId".
 */
public final class ListContext extends PresenterBase {
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public final TrackListActivity binding;
    public final ArrayList<ViewType> viewTypes = new ArrayList<>();
    public final HashMap controllers = new HashMap();
    public TransferManager transferManager;
    public double latitude = Double.NaN;
    public double longitude = Double.NaN;
    /** A position is being looked up. */
    public boolean loading;
    public boolean pickMode;
    public boolean nearbyFirst;

    public ListContext(AppContainer container, ActivityNavigator navigator, TrackListActivity binding) {
        super(12);
        this.container = container;
        this.navigator = navigator;
        this.binding = binding;
        viewTypes.add(ViewType.MyTracks);
        viewTypes.add(ViewType.Nearby);
        viewTypes.add(ViewType.Library);
    }

    public static CoStateBundle createTrackListArgs(AppContainer container, int sessionFolderId, String sessionPath, double latitude, double longitude) {
        CoStateBundle args = container.createSaveState();
        args.putInt("sessionFolderId", sessionFolderId);
        args.putString("sessionPath", sessionPath);
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        return args;
    }

    @Override
    public boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        if (args != null && args.bundle.containsKey("sessionPath")) {
            pickMode = true;
            String sessionPath = args.bundle.getString("sessionPath");
            if (sessionPath != null) {
                transferManager = container.deviceStorage.openSession(sessionPath, args.bundle.getInt("sessionFolderId", 0));
            }
            latitude = args.bundle.getDouble("latitude", Double.NaN);
            longitude = args.bundle.getDouble("longitude", Double.NaN);
            nearbyFirst = GeoPoint.areFinite(latitude, longitude);
        }
        return true;
    }

    @Override
    public void onStart() {
        if (!GeoPoint.areFinite(latitude, longitude) && !loading) {
            reloadNearby(false);
        }
    }

    /** Loads every page again; force skips the caches. */
    public final void reload(boolean force) {
        for (Object controller : controllers.values()) {
            ((BaseController2) controller).setPaused(force);
        }
    }

    /** Looks the device's position up again, then reloads the nearby page. */
    public final void reloadNearby(boolean force) {
        loading = true;
        binding.invalidateOptionsMenu();
        OptionalVector3 fix = null;
        LocationManager manager = (LocationManager) container.appContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager != null ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (location == null && manager != null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                fix = LocationUpdater.toLocationFix(location);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            fix = null;
        }
        new CallbackHandler(this, force, 0).onFailure(fix, null);
    }

    /** The position lookup ended: the nearby page loads for it. */
    public final void refresh(boolean force) {
        BaseController2 nearby = (BaseController2) controllers.get(ViewType.Nearby);
        if (nearby != null) {
            nearby.setPaused(force);
        }
        binding.invalidateOptionsMenu();
    }
}
