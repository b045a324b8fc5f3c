/*
 * Deferred action whose run switches on kind, casting target to the type that kind expects and
 * using index as its argument. Kinds 0 to 5 drive a renderer queue, a dashboard event, BLE
 * characteristic lookup, camera shutdown, a permission result and listener shutdown in a
 * TransferManager, and any other kind selects a trap on a TrackController.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;

    public SwitchTask(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    /**
     * Always builds kind 1 with a Dashboard target and the track index as index.
     */
    public SwitchTask(Dashboard view, int trackIndex, boolean isFrontTrack) {
        kind = 1;
        this.target = view;
        index = trackIndex;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int i = 0;
        int index = this.index;
        Object target = this.target;
        switch (kind) {
            case 0: {
                HandlerPoster callback = (HandlerPoster) target;
                Session2 view = callback.callback;
                String str = Tags.tag;
                RendererHolder holder = view.core.renderers;
                IndexCommand command = new IndexCommand(index, 5);
                // Must run on the looper of the holder poster's handler; pendingCount is raised
                // before the deferred call is queued, and the entry at index is removed
                // afterwards.
                Preconditions2.checkState(Looper.myLooper() == ((MessagePoster) holder.poster).handler.getLooper());
                holder.pendingCount++;
                holder.enqueue(new DeferredCall(holder, 9, command));
                Integer current = (Integer) holder.activeIndex;
                holder.removeAt(index);
                return;
            }
            case 1: {
                Dashboard dashboard = (Dashboard) target;
                Dispatcher2 dispatcher2 = dashboard.events;
                int trackType = ((Renderer) dashboard.slots[index].renderer).trackType;
                dispatcher2.dispatch(dispatcher2.eventTime(), 1033, new EventParamInt(17));
                return;
            }
            case 2: {
                BleDeviceSession session = (BleDeviceSession) target;
                GattManager manager = session.sessionHandle;
                if (manager != null) {
                    // Only index 1 leads to a service scan; any other index, or a scan that leaves
                    // any of the eight characteristics missing, ends in releaseCallbacks.
                    if (index == 1) {
                        Iterator it = manager.getServiceEntries().iterator();
                        while (it.hasNext()) {
                            CharacteristicEntry service = (CharacteristicEntry) it.next();
                            if (service.uuid.equals(session.serviceUuid)) {
                                session.activeWrite = service.find(session.configUuid);
                                session.pendingWriteA = service.find(session.notifyUuidA);
                                session.pendingWriteB = service.find(session.notifyUuidB);
                                session.pendingWriteC = service.find(session.notifyUuidC);
                                session.pendingWriteD = service.find(session.notifyUuidD);
                                session.pendingWriteE = service.find(session.notifyUuidE);
                            } else if (service.uuid.equals(session.controlUuidA)) {
                                session.notifyAck = service.find(session.controlUuidB);
                                session.descriptorD = service.find(session.controlUuidC);
                            }
                        }

                        // The three queues get their characteristics before the check below, so
                        // they are set even when setup then fails, and a missing one leaves its
                        // queue holding null.
                        WebSocketFrameQueue queue = session.queueA;
                        CharacteristicHolder activeWrite = session.activeWrite;
                        queue.characteristic = activeWrite;
                        CharacteristicHolder pendingWriteB = session.pendingWriteB;
                        session.queueB.characteristic = pendingWriteB;
                        CharacteristicHolder pendingWriteD = session.pendingWriteD;
                        session.queueC.characteristic = pendingWriteD;
                        // All eight lookups must have found a characteristic for the session to
                        // become active and continue setup.
                        if (activeWrite != null && session.pendingWriteA != null && pendingWriteB != null && session.pendingWriteC != null && pendingWriteD != null && session.pendingWriteE != null && session.notifyAck != null && session.descriptorD != null) {
                            session.sessionActive = true;
                            session.advanceSetup();
                            return;
                        }
                    }

                    session.releaseCallbacks();
                }
                return;
            }
            case 3: {
                SensorCalibrationTask task = (SensorCalibrationTask) target;
                CameraVideoSource wrapper = (CameraVideoSource) task.source;
                // The camera stays open only while recording with index 1; otherwise recording
                // stops, the preview and repeating task are cleared, and the device is closed and
                // nulled. The task completes with Success either way.
                if (!wrapper.recording || index != 1) {
                    wrapper.stopRecording();
                    wrapper.closePreview();

                    wrapper.handler.removeCallbacks(wrapper.repeatTask);
                    CameraDevice device = wrapper.cameraDevice;
                    if (device != null) {
                        device.close();
                        wrapper.cameraDevice = null;
                    }
                }
                task.complete(CloseResult.Success, null);
                return;
            }
            case 4: {
                ((PermissionChecker) target).notifyResult(index);
                return;
            }
            case 5: {
                TransferManager manager = (TransferManager) target;
                SessionInfo info = manager.config;
                boolean busy = false;
                Iterator it2 = manager.lifecycleHooks.iterator();
                while (it2.hasNext()) {
                    SessionListener listener = (SessionListener) it2.next();
                    // Listeners whose state equals index are stopped; busy records whether any
                    // listener still reports itself active afterwards.
                    if (listener.getState() == index) {
                        listener.stop();
                    }
                    if (listener.isActive()) {
                        busy = true;
                    }
                }

                // Runs only when notified is set and no listener is busy: the flag and lastError
                // are cleared first, the sessions and config are then refreshed and saved, and
                // finally every weak-referenced listener still alive gets the saved error, which
                // may be null.
                if (manager.notified && !busy) {
                    manager.notified = false;
                    Exception error = manager.lastError;
                    manager.lastError = null;
                    Iterator it3 = manager.sessions.iterator();
                    while (it3.hasNext()) {
                        RaceSession activeSession = (RaceSession) it3.next();
                        activeSession.updateSessionData();
                    }
                    info.updateFromSource(manager);
                    info.save();

                    ArrayList references = manager.listeners.references;
                    if (references != null) {
                        int size = references.size();
                        while (i < size) {
                            Object reference = references.get(i);
                            i++;
                            Object next = ((WeakReference) reference).get();
                            if (next != null) {
                                ((ImportOptionsProvider) next).onFinished(error);
                            }
                        }
                    }
                }
                return;
            }
            // Any kind above 5 selects the trap at index on a TrackController.
            default: {
                ((TrackController) target).selectTrap(index, true);
            }
        }
    }
}
