/*
 * Declares the operations a lap trigger source must provide, most keyed by a fragment number:
 * adding, checking, clearing and committing triggers, setting up a fragment, reporting new laps
 * and marking a lap invalid.
 */
package unnamed;

import java.util.List;

public abstract class LapTriggerSource {
    public abstract void addTrigger(int fragment, int triggerId, NativeHost host, GeoBounds bounds);

    public abstract List checkTriggers(int fragment, MotionRecorder recorder);

    public abstract void clearTriggers(int fragment);

    public abstract void commitTriggers(int fragment);

    public abstract List getNewLaps();

    public abstract void initializeFragment(int fragment, MotionRecorder recorder);

    public abstract void setLapInvalid(LapHandle lap, boolean invalid);
}
