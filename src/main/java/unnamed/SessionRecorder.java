package unnamed;

import android.os.PowerManager;

/**
 * The live recording of the hub: the wake lock held while a session records, the stop that a
 * resumed recording cancels, and whether the sources are the demo device.
 */
public final class SessionRecorder {
    public final AppContainer context;
    public final Scheduler scheduler;
    public final TaggedHolder power;
    public final Runnable stopTask;
    public boolean demoMode;

    public SessionRecorder(AppContainer context) {
        this.context = context;
        this.scheduler = context.components.getScheduler();
        this.power = new TaggedHolder(context.appContext, SessionRecorder.class.getSimpleName());
        this.stopTask = this::stop;
    }

    /**
     * Ends the recording: the device sessions stop streaming, the pending session's writer stops and its
     * fragment is closed, so the transfer has no pending session; the lap timer lets the session go and
     * the wake lock is released.
     */
    public void stop() {
        scheduler.cancel(stopTask);
        context.subscriptions.flushHandlers();
        TransferManager manager = (TransferManager) context.deviceStorage.transferManager;
        RaceSession session = manager != null ? manager.pendingSession : null;
        if (session != null) {
            synchronized (session) {
                if (session.pending != null) {
                    session.pending.stopped = true;
                }
                if (session.fragment != null) {
                    session.fragment.close();
                    session.fragment = null;
                }
            }
            manager.pendingSession = null;
        }
        LapTimer lapTimer = context.lapTimer;
        if (lapTimer.session != null) {
            lapTimer.session = null;
            lapTimer.tracker.reset();
        }
        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) power.value;
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
