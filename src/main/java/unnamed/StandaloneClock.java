/*
 * Position is baseUs plus, while started, the media time that parameters map from the real time
 * elapsed since baseElapsedMs. start and stop act only on a change of state. stop first folds the
 * running time into baseUs, so the position freezes where it was.
 */
package unnamed;

/** A media clock that runs on the system clock at the speed of its parameters while started. */
public final class StandaloneClock implements PlaybackClock {
    public final LooperSource clock;
    public boolean started;
    public long baseUs;
    public long baseElapsedMs;
    public PlayerError parameters = new PlayerError(1f);

    public StandaloneClock(LooperSource clock) {
        this.clock = clock;
    }

    public void start() {
        if (!started) {
            baseElapsedMs = clock.elapsedRealtime();
            started = true;
        }
    }

    public void stop() {
        if (started) {
            resetPosition(getPositionUs());
            started = false;
        }
    }

    public void resetPosition(long positionUs) {
        baseUs = positionUs;
        if (started) {
            baseElapsedMs = clock.elapsedRealtime();
        }
    }

    @Override
    public long getPositionUs() {
        long positionUs = baseUs;
        if (started) {
            positionUs += parameters.getMediaTimeUsForPlayoutTimeMs(clock.elapsedRealtime() - baseElapsedMs);
        }
        return positionUs;
    }

    @Override
    public PlayerError getStream() {
        return parameters;
    }

    @Override
    public void setStream(PlayerError parameters) {
        if (started) {
            // Rebases at the current position before the speed changes, so time already played is
            // not rescaled by the new speed.
            resetPosition(getPositionUs());
        }
        this.parameters = parameters;
    }
}
