/*
 * Broadcast binding that reports a mode of 2 or 1 and asks its target to refresh with (true, true)
 * when a matching broadcast arrives. Kind 0 listens for power-save changes and returns 2 while the
 * PowerManager is in power-save mode. Kind 1 listens for time, time-zone and minute-tick
 * broadcasts and returns 2 at night. It works out night from the sun at the last known location
 * and caches the answer in the ring state's TimedFlag until just after the next sunrise or sunset.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;

import java.util.Calendar;

public final class DeviceStateReceiver extends ReceiverBinding {
    public final int kind;
    public final Object source;
    public final Refreshable3 target;

    public DeviceStateReceiver(Refreshable3 refreshable3, Context context) {
        super(refreshable3);
        this.kind = 0;
        this.target = refreshable3;
        this.source = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    public DeviceStateReceiver(Refreshable3 refreshable3, RingState ringState) {
        super(refreshable3);
        this.kind = 1;
        this.target = refreshable3;
        this.source = ringState;
    }

    @Override
    public final IntentFilter createIntentFilter() {
        switch (this.kind) {
            case 0:
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return intentFilter;
            default:
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.intent.action.TIME_SET");
                intentFilter2.addAction("android.intent.action.TIMEZONE_CHANGED");
                // TIME_TICK arrives every minute, along with manual clock and time-zone changes.
                intentFilter2.addAction("android.intent.action.TIME_TICK");
                return intentFilter2;
        }
    }

    @Override
    public final int getMode() {
        switch (this.kind) {
            case 0:
                return PowerModes.isPowerSaveMode((PowerManager) this.source) ? 2 : 1;
            default:
                RingState ringState = (RingState) this.source;
                TimedFlag timedFlag = (TimedFlag) ringState.state;
                boolean nightByClock = true;
                boolean isNight = false;
                // Until the stored next-update time passes, the cached night flag is returned
                // without touching location services.
                if (timedFlag.timestamp > System.currentTimeMillis()) {
                    isNight = timedFlag.dirty;
                } else {
                    LocationManager locationManager = (LocationManager) ringState.locationManager;
                    Context context = (Context) ringState.context;
                    Location location = null;
                    Location lastKnownLocation = null;
                    // Each provider is asked only when its permission check returns 0 and the
                    // provider is enabled; an exception from the location manager leaves that fix
                    // null.
                    if (FileUtils.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("network")) {
                                lastKnownLocation = locationManager.getLastKnownLocation("network");
                            }
                        } catch (Exception e) {
                            lastKnownLocation = null;
                        }
                    }
                    if (FileUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("gps")) {
                                location = locationManager.getLastKnownLocation("gps");
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Prefer the newer of the two fixes.
                    if (location != null && lastKnownLocation != null ? location.getTime() > lastKnownLocation.getTime() : location != null) {
                        lastKnownLocation = location;
                    }
                    if (lastKnownLocation != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (SunCalculator.instance == null) {
                            SunCalculator.instance = new SunCalculator();
                        }
                        SunCalculator calculator = SunCalculator.instance;
                        long day = 86400000;
                        // The calculator runs for yesterday, today and tomorrow. State, sunrise
                        // and sunset are read right after today's run, and only tomorrow's sunrise
                        // is taken from the last run.
                        calculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), currentTimeMillis - day);
                        calculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), currentTimeMillis);
                        isNight = calculator.state == 1;
                        long sunrise = calculator.sunrise;
                        long sunset = calculator.sunset;
                        calculator.calculate(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), currentTimeMillis + day);
                        long nextSunrise = calculator.sunrise;
                        // The next check falls one minute after the next sun event. At 14:00 with
                        // sunrise at 06:00 and sunset at 20:00 it is 20:01; after 20:00 it is
                        // tomorrow's sunrise plus a minute. When sunrise or sunset is -1 it is
                        // exactly 12 hours from now.
                        long nextUpdate = (sunrise == -1 || sunset == -1) ? 43200000 + currentTimeMillis : (currentTimeMillis > sunset ? nextSunrise : currentTimeMillis > sunrise ? sunset : sunrise) + 60000;
                        timedFlag.dirty = isNight;
                        timedFlag.timestamp = nextUpdate;
                    } else {
                        // Without a location, treat 22:00 to 06:00 as night.
                        int hour = Calendar.getInstance().get(11);
                        if (!(hour < 6 || hour >= 22)) {
                            nightByClock = false;
                        }
                        isNight = nightByClock;
                    }
                }
                return isNight ? 2 : 1;
        }
    }

    @Override
    public final void onChange() {
        switch (this.kind) {
            case 0:
                // Both kinds refresh the target the same way; only the filter and getMode differ.
                this.target.refresh(true, true);
                return;
            default:
                this.target.refresh(true, true);
                return;
        }
    }
}
