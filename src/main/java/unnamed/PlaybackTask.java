/*
 * Runs one of four jobs on a shared PlaybackSession, chosen by the action code given at
 * construction: 0 flushes the GATT manager, 1 advances setup through processQueue, 2 polls entries
 * that await a read, and any other code calls dispatch. processQueue works in steps under the
 * session's lock (MTU request, readiness check, one subscription, one notification enable) and
 * stops at the first step that is not complete, so a later run continues from there. Once every
 * step passes, it marks the session active, dispatches and schedules session.task, and then
 * notifies the device after the session lock is released.
 */
package unnamed;

import java.util.ArrayList;

public final class PlaybackTask implements Runnable {
    public final int action;
    public final PlaybackSession session;

    public PlaybackTask(PlaybackSession playbackSession, int action) {
        this.action = action;
        this.session = playbackSession;
    }

    /**
     * The three change flags are cleared on every run, so afterwards they describe only what this
     * run did.
     */
    private final void processQueue() {
        PlaybackSession target = session;
        boolean dispatch = false;
        boolean stateChanged = false;
        synchronized (target) {
            target.subscribeChanged = false;
            target.allReady = false;
            target.descriptorChanged = false;
            // Once the session is active, a run does nothing beyond clearing those flags.
            if (!target.active) {
                int mtu = target.mtu;
                boolean ready;
                // The run that requests the MTU stops there, and a refused request is reported to
                // the listener. Later runs go on even before negotiation ends, because mtuPending
                // stays set.
                if (mtu != 0 && !target.mtuNegotiated && !target.mtuPending) {
                    target.mtuPending = true;
                    GattManager gattManager = target.gattManager;
                    synchronized (gattManager) {
                        if (!gattManager.gatt.requestMtu(mtu)) {
                            GattListener listener = gattManager.listener;
                            if (listener != null) {
                                listener.onRequestFailed();
                            }
                        }
                        ready = false;
                    }
                } else {
                    ready = true;
                }
                if (ready) {
                    ArrayList<PlaybackEntry> entries = target.entries;
                    int size = entries.size();
                    int i = 0;
                    while (i < size) {
                        Object obj = entries.get(i);
                        i++;
                        PlaybackEntry playbackEntry = (PlaybackEntry) obj;
                        // Any entry whose isReady is false sets allReady and stops this run.
                        if (!playbackEntry.isReady()) {
                            target.allReady = true;
                            ready = false;
                            break;
                        }
                    }
                }
                if (ready) {
                    ArrayList<PlaybackEntry> entries = target.entries;
                    int size = entries.size();
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            break;
                        }
                        PlaybackEntry playbackEntry = (PlaybackEntry) entries.get(i);
                        i++;
                        PlaybackEntry playbackEntry2 = playbackEntry;
                        // Subscription step: the first active, not-done entry whose characteristic
                        // passes gattManager.isReady is marked done, sets subscribeChanged and
                        // ends the run. Entries that fail the check are marked skipped, and
                        // entries with no characteristic are passed over.
                        playbackEntry2.skipped = false;
                        if (playbackEntry2.active && !playbackEntry2.done) {
                            CharacteristicHolder characteristic = playbackEntry2.characteristic;
                            if (characteristic == null) {
                                continue;
                            } else {
                                if (!playbackEntry2.session.gattManager.isReady(characteristic)) {
                                    playbackEntry2.skipped = true;
                                } else {
                                    playbackEntry2.done = true;
                                    target.subscribeChanged = true;
                                    ready = false;
                                    break;
                                }
                            }
                        } else {
                            continue;
                        }
                    }
                }
                if (ready) {
                    ArrayList<PlaybackEntry> entries = target.entries;
                    int size = entries.size();
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            break;
                        }
                        Object obj = entries.get(i);
                        i++;
                        PlaybackEntry playbackEntry = (PlaybackEntry) obj;
                        PlaybackEntry playbackEntry2 = playbackEntry;
                        // Notification step, same pattern: setNotification with the entry's value
                        // enables at most one entry per run and sets descriptorChanged. skipped is
                        // reset for each entry first, so after a full pass it reflects this step
                        // alone.
                        playbackEntry2.skipped = false;
                        if (playbackEntry2.wantsNotify && !playbackEntry2.notified) {
                            CharacteristicHolder characteristic = playbackEntry2.characteristic;
                            if (characteristic == null) {
                                continue;
                            } else {
                                if (!playbackEntry2.session.gattManager.setNotification(characteristic, playbackEntry2.value, true)) {
                                    playbackEntry2.skipped = true;
                                } else {
                                    playbackEntry2.notified = true;
                                    target.descriptorChanged = true;
                                    ready = false;
                                    break;
                                }
                            }
                        } else {
                            continue;
                        }
                    }
                }
                // pending is computed only when every step passed, and it is set when some entry
                // is not marked skipped.
                boolean pending = false;
                if (ready) {
                    ArrayList<PlaybackEntry> entries = target.entries;
                    int size = entries.size();
                    int i = 0;
                    while (i < size) {
                        Object obj = entries.get(i);
                        i++;
                        if (!((PlaybackEntry) obj).skipped) {
                            pending = true;
                            break;
                        }
                    }
                }
                // A pending pass re-posts the watchdog after 200 and counts itself. Any pass
                // without pending, including one that stopped early, puts retryCount back to 0.
                if (pending) {
                    // gives up after ten consecutive attempts
                    if (++target.retryCount >= 10) {
                        stateChanged = true;
                    } else {
                        Scheduler scheduler = target.scheduler;
                        PlaybackTask playbackTask = target.watchdog;
                        scheduler.removeCallback(playbackTask);
                        target.scheduler.postDelayed2(target.watchdog, 200);
                    }
                } else {
                    target.retryCount = 0;
                }
                // A pending pass still activates the session, because ready stays true;
                // session.task is posted after delayMs.
                if (ready) {
                    target.active = true;
                    target.dispatch();
                    target.scheduler.postDelayed2(target.task, target.delayMs);
                    dispatch = true;
                }
            }
        }
        // Device callbacks run after the session lock is released, each under the device's own
        // lock; notifyStateChanged also requires needsNotify.
        if (stateChanged && target.needsNotify()) {
            BaseDevice baseDevice = target.device;
            synchronized (baseDevice) {
                baseDevice.notifyStateChanged();
            }
        }
        if (dispatch) {
            BaseDevice baseDevice = target.device;
            synchronized (baseDevice) {
                baseDevice.notifyIdle();
            }
        }
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Case 0 holds the session lock while it walks the entries and flushes the GATT
                // manager.
                final PlaybackSession target = this.session;
                synchronized (target) {
                    ArrayList<Object> arrayList = new ArrayList<>();
                    ArrayList<PlaybackEntry> entries = target.entries;
                    int size = entries.size();
                    int i = 0;
                    while (i < size) {
                        Object obj = entries.get(i);
                        i++;
                        arrayList.add(((PlaybackEntry) obj).payload);
                    }
                    target.gattManager.flush();
                }
                return;
            case 1:
                processQueue();
                return;
            case 2:
                // Case 2 runs without the session lock. For entries that need a read and have
                // readPending set, a ready characteristic clears readPending, while a missing or
                // unready one keeps the poll going.
                final PlaybackSession target2 = this.session;
                final PlaybackTask playbackTask = target2.task;
                Scheduler scheduler = target2.scheduler;
                boolean found = false;
                ArrayList<PlaybackEntry> entries = target2.entries;
                int size = entries.size();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    Object obj = entries.get(i);
                    i++;
                    PlaybackEntry playbackEntry = (PlaybackEntry) obj;
                    if (!playbackEntry.requiresRead || !playbackEntry.readPending) {
                        continue;
                    } else {
                        CharacteristicHolder characteristic = playbackEntry.characteristic;
                        if (characteristic == null || !playbackEntry.session.gattManager.isReady(characteristic)) {
                            found = true;
                        } else {
                            playbackEntry.readPending = false;
                        }
                    }
                }
                // An entry still waiting re-posts session.task after 200. Once none waits, every
                // entry's readPending is set again and the task re-posts after delayMs. With two
                // read entries of which one is ready, that one is cleared and the other repeats
                // the poll at 200 until it clears.
                if (found) {
                    scheduler.removeCallback(playbackTask);
                    scheduler.postDelayed2(playbackTask, 200);
                    return;
                }
                ArrayList<PlaybackEntry> entries2 = target2.entries;
                int size2 = entries2.size();
                int i2 = 0;
                while (i2 < size2) {
                    Object obj2 = entries2.get(i2);
                    i2++;
                    PlaybackEntry playbackEntry2 = (PlaybackEntry) obj2;
                    playbackEntry2.readPending = true;
                }
                scheduler.removeCallback(playbackTask);
                scheduler.postDelayed2(playbackTask, target2.delayMs);
                return;
            default:
                // Any other action code only calls dispatch.
                this.session.dispatch();
                return;
        }
    }
}
