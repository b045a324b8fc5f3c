/*
 * Makes a single location request. doWork either registers a listener with a posted timeout, or
 * ends with LocationUnavailable when the provider is disabled or fine-location permission is
 * missing. A thrown exception ends the operation with that error. Cancelling calls stop, which
 * removes both the timeout and the listener.
 */
package unnamed;

public final class LocationFixTask extends AsyncOperation {
    public final LocationUpdater owner;
    public final String provider;
    public final int timeoutMs;
    public LocationListener2 locationListener;
    public DispatchRunnable3 timeoutCallback;

    public LocationFixTask(LocationUpdater owner, String provider, int timeoutMs) {
        this.owner = owner;
        this.provider = provider;
        this.timeoutMs = timeoutMs;
        locationListener = null;
        timeoutCallback = null;
    }

    @Override
    public void onCancel() {
        stop();
    }

    @Override
    public void doWork() {
        final String provider = this.provider;
        LocationUpdater outer = this.owner;
        // Both objects are created before the checks, so stop always has something to remove.
        timeoutCallback = new DispatchRunnable3(this, 7);
        locationListener = new LocationListener2(this);
        try {
            // A checkPermission result of 0 means the permission is granted; a 0 ms interval and a
            // 0 m distance request every update.
            if (outer.locationManager.isProviderEnabled(provider) && PermissionChecker.checkPermission(outer.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
               outer.locationManager.requestLocationUpdates(provider, 0L, 0.0f, locationListener);
               outer.locationSource.postDelayed2(timeoutCallback, timeoutMs);
                return;
            }
            finishWith(new LocationUnavailable(), null);
        } catch (Exception e) {
            finishWith(null, e);
        }
    }

    public final void stop() {
        LocationUpdater holder = this.owner;
        // The callback is removed even if it was never posted; the listener is removed only when
        // one exists.
        holder.locationSource.removeCallback(timeoutCallback);
        if (locationListener != null) {
            holder.locationManager.removeUpdates(locationListener);
        }
    }
}
