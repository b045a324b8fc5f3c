/*
 * A Handler.Callback whose behaviour is chosen by type. Type 0 treats target as a ConnectionState
 * and flushes its pending MutationRequests to the state's IterationListener. Any other type treats
 * target as a MotionPair and routes msg.what 1 to 4 to one of its listeners. It returns false only
 * for an unknown what in the MotionPair case, which lets the Handler fall back to its own
 * handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchCallback implements Handler.Callback {

    public final Object target;
    public final int type;

    public DispatchCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.type) {
            case 0: {
                ConnectionState state = (ConnectionState) this.target;
                IterationListener finishedListener = (IterationListener) state.iterationListener;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so holders added or removed
                // during the listener calls do not disturb the loop.
                Iterator it = ((CopyOnWriteArraySet) state.holders).iterator();
                while (it.hasNext()) {
                    MutationRequest mutationRequest = (MutationRequest) it.next();
                    // Only requests that are not released and are marked pending are delivered.
                    // The flags are snapshotted into EventFlags and replaced with a new
                    // MenuActionHandler(1), and pending is reset, so the same batch is not
                    // delivered twice.
                    if (!mutationRequest.released && mutationRequest.pending) {
                        EventFlags tmp = new EventFlags(mutationRequest.flags.build());
                        mutationRequest.flags = new MenuActionHandler(1);
                        mutationRequest.pending = false;
                        finishedListener.onIterationFinished(mutationRequest.listener, tmp);
                    }
                    // The check runs after every holder, including skipped ones, and leaves the
                    // remaining holders unvisited in this call.
                    MessagePoster handler = (MessagePoster) state.handler;
                    // stop early when another dispatch is already queued
                    if (handler.handler.hasMessages(1)) {
                        return true;
                    }
                }
                return true;
            }
            default: {
                MotionPair pair = (MotionPair) this.target;
                switch (msg.what) {
                    case 1:
                        ((OnConnectedListener) pair.connectedListener).onConnected();
                        return true;
                    case 2:
                        ((OnFailedListener) pair.failedListener).onFailed();
                        return true;
                    case 3:
                        ((ProgressUpdateTimer) pair.progressTimer).updateSchedule();
                        return true;
                    case 4:
                        ((OnSuspendedListener) pair.suspendedListener).onSuspended();
                        return true;
                    default:
                        return false;
                }
            }
        }
    }
}
