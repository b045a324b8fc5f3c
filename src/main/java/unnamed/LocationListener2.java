/*
 * Connects the platform's location callbacks to one LocationFixTask. A reported location and a
 * disabled provider each stop the task and then finish it. The first finishes it with a converted
 * fix, the second with a LocationUnavailable. Status and enable callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** Ends a location fix task with the first location its provider reports. */
public final class LocationListener2 implements LocationListener {
    public final LocationFixTask task;

    public LocationListener2(LocationFixTask task) {
        this.task = task;
    }

    @Override
    public final void onLocationChanged(Location location) {
        task.stop();
        // LocationUpdater converts the platform Location to the app's fix type before the task
        // gets it.
        task.finishWith(LocationUpdater.toLocationFix(location), null);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // A provider switched off ends the wait at once rather than leaving the task pending.
        task.stop();
        task.finishWith(new LocationUnavailable(), null);
    }
}
