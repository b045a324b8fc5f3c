/*
 * Runnable scheduled for a WebSocketFrameQueue. With action 0, it posts keepAliveTask again after
 * 2000 ms if hasReceived is set, and otherwise calls sendNext(true); any other action calls
 * sendNext(false).
 */
package unnamed;

public final class DelayedCheckTask implements Runnable {
    public final int action;
    public final WebSocketFrameQueue owner;

    public DelayedCheckTask(WebSocketFrameQueue owner, int sequence) {
        this.action = sequence;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                if (this.owner.hasReceived) {
                    // hasReceived is cleared before the task is posted again, so the next run
                    // calls sendNext unless the flag is set again in the meantime.
                    this.owner.hasReceived = false;
                    this.owner.host.handler.postDelayed2(this.owner.keepAliveTask, 2000);
                    return;
                }
                this.owner.sendNext(true);
                return;
            default:
                this.owner.sendNext(false);
                return;
        }
    }
}
