/*
 * Receives platform location updates and fans each fix out to registered track map controllers. A
 * Location becomes an OptionalVector3 whose x and y are latitude and longitude scaled by 6e6 and
 * whose z is the bearing or NaN. The fix is stored as the last known one before any listener is
 * touched. Listeners sit behind weak references in listeners.samples, and cleared or unregistered
 * controllers are skipped. Provider and status callbacks are ignored. The constructor draws its
 * collaborators from the AppContainer's components.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LocationUpdater implements LocationListener {
    public final MediaSeekIndex listeners;
    public final ValueHolder locationSource;
    public final Context context;
    public final LocationManager locationManager;
    public final ChannelCache provider;
    public final TypedHolder buffer;
    public boolean active;
    public long minInterval;
    public RaceSession host;
    /** The last fix reported; a fix request that times out finishes with it. */
    public OptionalVector3 location;

    public LocationUpdater(Context context, AppContainer dependencyProvider) {
        minInterval = Long.MAX_VALUE;
        MediaLoader mediaLoader = dependencyProvider.components;

        provider = ChannelCache.from(mediaLoader);
        listeners = new MediaSeekIndex(2);
        active = false;
        buffer = new TypedHolder(21);
        locationManager = (LocationManager) context.getSystemService("location");
        locationSource = mediaLoader.createParser();
        this.context = context;
    }

    /**
     * Degrees are scaled by 6e6, so latitude 45.5 becomes 273,000,000; a missing bearing becomes
     * NaN, which callers can test for.
     */
    public static OptionalVector3 toLocationFix(Location location) {
        double latitude = location.getLatitude();
        OptionalVector3 fix = new OptionalVector3(latitude * 6e6d, 6e6d * location.getLongitude(), location.hasBearing() ? location.getBearing() : Double.NaN);
        return fix;
    }

    @Override
    public final void onLocationChanged(Location l) {
        OptionalVector3 fix = toLocationFix(l);
        // Stored before the listener walk, so the last fix stays current even when nobody is
        // listening.
        location = fix;
        ArrayList arrayList = listeners.samples;
        // A null list means there are no listeners to notify.
        if (arrayList == null) {
            return;
        }
        // Size is read once, and the index advances before any check so that continue still moves
        // on.
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            TrackMapController trackMapView = (TrackMapController) ((WeakReference) obj).get();
            // Weak references let controllers be collected; cleared ones are skipped, as are ones
            // whose isRegistered is false.
            if (trackMapView != null) {
                if (!trackMapView.isRegistered) {
                    continue;
                }
                RaceSession session = trackMapView.trackSource;
                if (session != null) {
                    // The session owner's listeners are updated with this controller before its
                    // position changes.
                    TransferManager owner = session.getOwner();
                    if (owner != null) {
                        owner.listeners.update(trackMapView);
                    }
                }
                double x = fix.x;
                double y = fix.y;
                double bearingLocation = fix.z;
                // Receives the scaled coordinates and the bearing, which may be NaN.
                trackMapView.updateTrapPosition(x, y, bearingLocation);
            }
        }
    }


    /**
     * Provider and status changes are deliberately ignored; only position updates drive this
     * listener.
     */
    @Override
    public final void onProviderEnabled(String str) {
    }


    @Override
    public final void onProviderDisabled(String str) {
    }


    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }

}
