package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The background run of a lap layer: each recorded session of the folder gets the track's lines
 * as triggers and its samples are checked against them; the laps found go to the folder's hooks
 * on the main thread, and the layer's stage is then ended there.
 */
public final class LayerLoadTask implements Runnable {
    public final ValueHolder host;
    public final TransferManager manager;
    public final int stage;
    public final ArrayList triggers;
    public final ArrayList sessions;

    public LayerLoadTask(ValueHolder host, TransferManager manager, int stage, ArrayList triggers, ArrayList sessions) {
        this.host = host;
        this.manager = manager;
        this.stage = stage;
        this.triggers = triggers;
        this.sessions = sessions;
    }

    @Override
    public final void run() {
        // The hooks are told on the main thread, in order, and the stage ends after the last laps.
        ValueHolder main = ((ChannelCache) this.host.second).primary;
        for (Object item : this.sessions) {
            RaceSession session = (RaceSession) item;
            // The session being recorded is timed live by the LapTracker.
            if (session == this.manager.pendingSession) {
                continue;
            }
            MotionRecorder recorder = session.getFragment(true, false);
            if (recorder == null) {
                continue;
            }
            LapTriggerSource source = session.fragmentInitializer;
            int fragment = session.sessionData.sessionId;
            source.clearTriggers(fragment);
            for (Object t : this.triggers) {
                PacketBuilder trigger = (PacketBuilder) t;
                source.addTrigger(fragment, trigger.getInt(0, Integer.MAX_VALUE), trigger, trigger.source);
            }
            source.commitTriggers(fragment);
            source.checkTriggers(fragment, recorder);
            List laps = source.getNewLaps();
            if (laps != null) {
                main.post2(new MapUpdateTask(session, null, laps, null, null));
            }
        }
        main.post2(new SwitchTask(this.stage, 5, this.manager));
    }
}
