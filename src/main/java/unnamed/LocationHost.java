package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * The phone's own GPS receiver as a device: started, a GpsLocationThread sends its fixes (in
 * passive mode 3, its NMEA sentences) to this session; stopped, the thread's looper ends.
 */
public final class LocationHost extends DataSession {
    public final Context context;
    public final ExpertDevice device;
    public final int kind;
    public GpsLocationThread thread;

    public LocationHost(Context context, AppContainer container, ExpertDevice device, File logFile, boolean suppressRealtime, int kind) {
        super(device, container, logFile, suppressRealtime);
        this.context = context;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public synchronized void startStream() {
        super.startStream();
        if (thread == null) {
            thread = new GpsLocationThread(this, context, 0L);
            thread.start();
        }
    }

    @Override
    public synchronized void stopStream() {
        super.stopStream();
        GpsLocationThread running = thread;
        thread = null;
        if (running != null) {
            running.stopped = true;
            Handler handler = running.handler;
            if (handler != null) {
                handler.getLooper().quitSafely();
            }
        }
        setState(1);
    }
}
