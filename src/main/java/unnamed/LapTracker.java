package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Times the live session of a session folder: it gives the lap trigger source of the session
 * being recorded the selected track's lines (start, finish, splits and traps) as triggers, so that
 * the positions polled while recording are checked against them, and keeps the crossings that the
 * source reports. The sessions already recorded get their laps from the tile loader's layer task.
 */
public final class LapTracker implements SessionListener, TrackObserver {
    public final MediaLoader loader;
    public final TransferManager owner;
    /** The selected track, null while none. */
    public Track2 track;
    /** One trigger per line of the track, tagged with the line's index. */
    public final ArrayList triggers = new ArrayList();
    /** The crossings (IntPair) reported for the live session since it was given its triggers. */
    public final ArrayList crossings = new ArrayList();
    /** The session that holds the current triggers. */
    public RaceSession armedSession;
    public boolean started;

    public LapTracker(MediaLoader loader, TransferManager owner) {
        this.loader = loader;
        this.owner = owner;
    }

    @Override
    public void onTrackChanged(Track2 track, Throwable error) {
        this.track = track;
        rebuildTriggers();
    }

    @Override
    public void onTrackChanged(GeoBounds trap) {
        rebuildTriggers();
    }

    public final void rebuildTriggers() {
        this.triggers.clear();
        Track2 track = this.track;
        if (track != null) {
            for (int i = 0; i < track.splitCount(); i++) {
                this.triggers.add(PacketBuilder.create(track.getSplit(i), i, 0.0, true));
            }
        }
        this.armedSession = null;
        arm();
    }

    /**
     * Hands the triggers to the session being recorded, once for each session and again after
     * every change of the track.
     */
    public final void arm() {
        RaceSession session = this.owner.pendingSession;
        if (!this.started || session == null || session == this.armedSession) {
            return;
        }
        LapTriggerSource source = session.fragmentInitializer;
        int fragment = session.sessionData.sessionId;
        source.clearTriggers(fragment);
        for (Object item : this.triggers) {
            PacketBuilder trigger = (PacketBuilder) item;
            source.addTrigger(fragment, trigger.getInt(0, Integer.MAX_VALUE), trigger, trigger.source);
        }
        source.commitTriggers(fragment);
        this.armedSession = session;
        this.crossings.clear();
    }

    @Override
    public void onItemsUpdated(List items) {
        // The live session may have started after the track was chosen.
        arm();
        this.crossings.addAll(items);
    }

    @Override
    public void onResult(RaceSession session, List laps) {
        arm();
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void start() {
        this.started = true;
        arm();
    }

    @Override
    public void stop() {
    }

    /** No background stage: the triggers are set on the caller's thread. */
    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void release() {
        this.started = false;
        this.armedSession = null;
    }
}
