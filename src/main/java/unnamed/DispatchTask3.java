/*
 * Runs one of two deferred actions chosen by tag. Tag 0 syncs a session core's recording switch
 * with flag. Any other tag drives an exporter's worker, starting or cancelling an export depending
 * on flag.
 */
package unnamed;

public final class DispatchTask3 implements Runnable {
    public final int tag;
    public final Object target;
    public final boolean flag;

    public DispatchTask3(Object target, boolean flag, int tag) {
        this.tag = tag;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean flag = this.flag;
        Object target = this.target;
        switch (tag) {
            case 0:
                Session2 session = ((HandlerPoster) target).callback;
                String logTag = Tags.TAG;
                Core core = session.core;
                // Event 23 is posted only when the value actually changes, so repeating the same
                // flag sends nothing.
                if (core.recordingEnabled != flag) {
                    core.recordingEnabled = flag;

                    EventBus eventBus = core.eventBus;
                    eventBus.post(23, new Event(1, flag));
                }
                return;
            default:
                Exporter exporter = (Exporter) target;

                exporter.worker.setName("exportQueueWorker");

                // The exporter's pending task reference is cleared before the export state
                // changes.
                exporter.pendingTask = null;

                if (flag) {
                    exporter.startExport();
                    // After starting, a queued flush request is served by flushing the timer and
                    // clearing the request; without one, the export is finished at once.
                    if (exporter.flushPending) {
                        exporter.timer.flush();
                        exporter.flushPending = false;
                    } else {
                        exporter.finishExport();
                    }
                } else {
                    exporter.cancelExport();
                }
        }
    }
}
