package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * The device's GPS position. Its observers register in {@link #listeners}; the first one starts
 * the updates (isListening) and the last one to leave stops them.
 */
public final class LocationTracker implements LocationListener {
    public final Context context;
    public final AppContainer app;
    public final LocationManager locationManager;
    public final MediaSeekIndex listeners = new MediaSeekIndex(2);
    public boolean isListening;
    public Location lastLocation;

    public LocationTracker(Context context, AppContainer app) {
        this.context = context;
        this.app = app;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.lastLocation = location;
    }
}
