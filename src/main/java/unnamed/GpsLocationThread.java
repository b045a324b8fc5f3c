/*
 * Runs a looper thread that requests GPS location updates. Outside passive mode, it encodes each
 * fix as a BinaryRecordBuffer of numbered fields sent to the owning DataSession; passive mode
 * instead attaches an NMEA listener and ignores location callbacks. The owner is held weakly, and
 * run reports progress through setState, ending with state 1 once the looper stops. A
 * DispatchRunnable timeout is rescheduled 2500 ms ahead on every fix.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/*
 * Background looper thread that listens for GPS location updates and forwards them
 * as records to the owning session.
 */
public final class GpsLocationThread extends Thread implements LocationListener {
    public final int mode;
    public final boolean passiveMode; // NMEA listener is used instead of location records
    public final WeakReference listenerRef;
    public final long timeOffset; // added to every location timestamp
    public final Context context;
    public NmeaListener nmeaListener; // for passive mode
    public LocationManager locationManager;
    public SatelliteStatusCallback gnssCallback; // for non-passive mode
    public Handler handler;
    public DispatchRunnable timeoutTask;
    public int lastBearing;
    public boolean stopped;

    public GpsLocationThread(LocationHost listener, Context context, long timeOffset) {
        super();
        // Held weakly so this thread does not keep the session alive; run and onLocationChanged do
        // nothing once it has been collected.
        listenerRef = new WeakReference(listener);
        this.context = context;
        this.passiveMode = (listener.device.mode == 3);
        this.timeOffset = timeOffset;
        // Integer.MAX_VALUE marks that no bearing is known yet; records then carry a null field
        // 30002.
        this.lastBearing = Integer.MAX_VALUE;
        this.mode = listener.device.baseId;
        this.setPriority(NORM_PRIORITY);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void run() {
        DataSession listener = (DataSession)listenerRef.get();
        if(listener == null) {
            return; // the owner has already gone away
        }

        // The looper must exist before the Handler is created and before requestLocationUpdates is
        // called without a looper argument. Both bind to the calling thread's looper, which then
        // delivers the callbacks on this thread.
        Looper.prepare();

        timeoutTask = new DispatchRunnable(this, 16);
        handler = new Handler();

        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        nmeaListener = new NmeaListener(this);
        if(locationManager != null) {
            //noinspection MissingPermission
            if(PermissionChecker.checkPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                // Without the background permission on API 29 and above, the state becomes 9
                // rather than 3, but updates are still requested.
                if(Build.VERSION.SDK_INT >= 29 && PermissionChecker.checkPermission(this.context, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                    listener.setState(9); // we can't listen to GPS in the background without this permission
                } else {
                    listener.setState(3);
                }
                //noinspection MissingPermission
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                if(!passiveMode) {
                    gnssCallback = new SatelliteStatusCallback(this);
                    locationManager.registerGnssStatusCallback(gnssCallback, handler);
                    // In active mode the first timeout is armed here, before any fix arrives.
                    handler.postDelayed(timeoutTask, 2500);
                } else {
                    //noinspection MissingPermission
                    locationManager.addNmeaListener(nmeaListener);
                }
                // Blocks until the looper is quit; only then are the listeners removed and the
                // state set to 1.
                Looper.loop();
                // blocks here until stopped again
                if(!passiveMode) {
                    handler.removeCallbacks(timeoutTask);
                    locationManager.unregisterGnssStatusCallback(gnssCallback);
                } else {
                    locationManager.removeNmeaListener(nmeaListener);
                }
                locationManager.removeUpdates(this);
                listener.setState(1);
            } else {
                // we can't listen to GPS without this permission
                listener.setState(7);
            }
        } else {
            // GPS is unavailable apparently
            listener.setState(1);
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Passive mode sends no records from here; its NmeaListener is registered instead.
        if(stopped || passiveMode) return;
        DataSession listener = (DataSession)listenerRef.get();
        if(listener == null) return; // the owner has already gone away
        // restart the timeout on every update
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 2500);
        BinaryRecordBuffer message = new BinaryRecordBuffer();
        message.setVersion(1);
        message.putInt(0, mode);
        // A non-positive fix time is written as a null field 1 and no time sample is reported.
        // Otherwise timeOffset is added to the value used in both the record and the onTimeSample
        // call.
        if(location.getTime() > 0) {
            long timestamp = location.getTime() + this.timeOffset;
            message.writeLong(1, timestamp);
            listener.onTimeSample(TimeUtil.toSeconds(timestamp), timestamp);
        } else {
            message.writeNullLong(1);
        }
        // Coordinates are scaled by 6E06 before the range check and the conversion with
        // TimeUtil.toE6; out-of-range pairs are written as two Integer.MAX_VALUE values.
        final double latitude = location.getLatitude() * 6E06;
        final double longitude = location.getLongitude() * 6E06;
        if(GeoPoint.inRange(latitude, longitude)) {
            message.writePair(
                    TimeUtil.toE6(latitude),
                    TimeUtil.toE6(longitude));
        } else {
            message.writePair(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        if(location.hasBearing()) {
            message.writeFixedDouble(location.getBearing(), 6);
        } else {
            message.writeNullInt(6);
        }
        if(location.hasSpeed()) {
            message.writeFixedDouble(location.getSpeed(), 4);
        } else {
            // Unlike bearing, altitude and accuracy, a missing speed is written as 0 rather than
            // as a null field.
            message.writeInt(4, 0);
        }
        if(location.hasAltitude()) {
            message.writeFixedDouble(location.getAltitude(), 5);
        } else {
            message.writeNullInt(5);
        }
        if(location.hasAccuracy()) {
            message.writeFixedDouble(location.getAccuracy(), 30007);
        } else {
            message.writeNullInt(30007);
        }
        if(lastBearing != Integer.MAX_VALUE) {
            message.writeInt(30002, lastBearing);
        } else {
            message.writeNullInt(30002);
        }
        message.writeInt(30003, 1);
        listener.onSend(message);
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
