/*
 * Runs one step of a WearableDevice protocol chosen by selectedModelIndex. Index 0 advances the
 * session state machine by one sessionStep, and index 1 handles a received notification according
 * to syncStage. Index 2 disconnects and schedules resetOp after 10000 ms, and any other index
 * resets the device. Each run makes one transition and stores the next step, so progress depends
 * on the device's scheduler posting statusOp and dataOp again.
 */
package unnamed;

import java.util.Arrays;

public final class StateRunnable implements Runnable {
    public final int selectedModelIndex;
    public final WearableDevice wearableDevice;

    public StateRunnable(WearableDevice wearableDevice, int selectedModelIndex) {
        this.selectedModelIndex = selectedModelIndex;
        this.wearableDevice = wearableDevice;
    }

    @Override
    public final void run() {
        int severity = this.selectedModelIndex;
        WearableDevice wearableDevice = this.wearableDevice;
        switch (severity) {
            case 0:
                StateRunnable statusRequestRunnable = wearableDevice.statusOp;
                StateRunnable receiveRunnable = wearableDevice.dataOp;
                ValueHolder valueHolder = wearableDevice.scheduler;
                // Most steps send one command and record the next step. Steps 3 and 5 instead
                // reschedule statusOp after 2000 ms or dataOp after 500 ms, removing any queued
                // copy first so only one is pending.
                switch (PaintFactory.ordinal(wearableDevice.sessionStep)) {
                    case 1:
                        wearableDevice.markActive();
                        wearableDevice.sessionStep = 3;
                        return;
                    case 2:
                        wearableDevice.send(0, WearableDevice.CMD_FETCH_DATA);
                        wearableDevice.sessionStep = 4;
                        return;
                    case 3:
                        valueHolder.removeCallback(statusRequestRunnable);
                        valueHolder.postDelayed2(statusRequestRunnable, 2000);
                        wearableDevice.sessionStep = 5;
                        return;
                    case 4:
                        // headerVerified decides between sending CMD_GET_INFO and CMD_SET_TIME.
                        if (wearableDevice.headerVerified) {
                            wearableDevice.send(0, WearableDevice.CMD_GET_INFO);
                            wearableDevice.sessionStep = 7;
                            return;
                        } else {
                            wearableDevice.send(0, WearableDevice.CMD_SET_TIME);
                            wearableDevice.sessionStep = 6;
                            return;
                        }
                    case 5:
                        valueHolder.removeCallback(receiveRunnable);
                        valueHolder.postDelayed2(receiveRunnable, 500);
                        wearableDevice.sessionStep = 9;
                        return;
                    case 6:
                        wearableDevice.send(0, WearableDevice.CMD_REQUEST_ACK);
                        wearableDevice.sessionStep = 8;
                        return;
                    case 7:
                        wearableDevice.send(0, WearableDevice.CMD_STOP);
                        wearableDevice.sessionStep = 9;
                        wearableDevice.setTimeouts(1000L, 1000L);
                        return;
                    default:
                        return;
                }
            case 1:
                // Stage 0 reverts to stage 2, stage 2 moves to stage 4, and both call setState(2).
                int remainingChunks = PaintFactory.ordinal(wearableDevice.syncStage);
                if (remainingChunks != 0) {
                    if (remainingChunks != 1) {
                        if (remainingChunks != 2) {
                            if (remainingChunks == 3) {
                                // When the new payload matches the stored one, sync completes:
                                // stage 5, sessionStep 2, and statusOp is posted at once. On a
                                // mismatch, the stage drops back to 2.
                                if (Arrays.equals(wearableDevice.rawBuffer, wearableDevice.notifyPayload)) {
                                    wearableDevice.syncStage = 5;
                                    wearableDevice.sessionStep = 2;
                                    ValueHolder holder = wearableDevice.scheduler;
                                    StateRunnable statusOp = wearableDevice.statusOp;
                                    holder.removeCallback(statusOp);
                                    holder.post2(statusOp);
                                } else {
                                    wearableDevice.syncStage = 2;
                                    wearableDevice.setState(2);
                                }
                            }
                        } else {
                            wearableDevice.syncStage = 4;
                            wearableDevice.setState(2);
                        }
                    } else {
                        // A payload of at least 2 bytes is kept in rawBuffer and answered with
                        // four bytes: b0, b1, b0 XOR b1 and b0 AND b1. Example: {0x12, 0x34} gives
                        // {0x12, 0x34, 0x26, 0x10}. A shorter or missing payload disconnects.
                        byte[] payload = wearableDevice.notifyPayload;
                        if (payload != null && payload.length >= 2) {
                            wearableDevice.syncStage = 3;
                            wearableDevice.rawBuffer = payload;
                            byte b = payload[0];
                            byte b2 = payload[1];
                            byte[] reply = {b, b2, (byte) ((b & 255) ^ (b2 & 255)), (byte) ((b2 & b) & 255)};
                            wearableDevice.send(2, reply);
                        } else {
                            wearableDevice.disconnect();
                        }
                    }
                } else {
                    wearableDevice.syncStage = 2;
                    wearableDevice.setState(2);
                }
                // Cleared on every path, so a later run cannot process the same notification
                // again.
                wearableDevice.notifyPayload = null;
                return;
            case 2:
                wearableDevice.disconnect();
                ValueHolder holder = wearableDevice.scheduler;
                holder.removeCallback(wearableDevice.dataOp);
                holder.postDelayed2(wearableDevice.resetOp, 10000);
                return;
            default:
                wearableDevice.reset();
                return;
        }
    }
}
