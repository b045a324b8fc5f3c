/*
 * Runnable acting on a stream controller. Mode 0 refreshes the stream's status by cancelling any
 * pending status request and timer callback before sending a new request. Any other mode sends one
 * stop-stream command while streaming is on.
 */
package unnamed;

public final class StreamControlTask implements Runnable {
    public final int mode;
    public final ClassIntrospection stream;

    public StreamControlTask(ClassIntrospection stream, int mode) {
        this.mode = mode;
        this.stream = stream;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ClassIntrospection stream = this.stream;
                ListenerRelease statusRequest = (ListenerRelease) stream.statusRequest;

                // Releasing first keeps only one status request outstanding, and removing the
                // scheduled statusTask keeps it from firing alongside this one.
                if (statusRequest != null) {
                    statusRequest.release();
                    stream.statusRequest = null;
                }

                ((ValueHolder) stream.timer).removeCallbacks((StreamControlTask) stream.statusTask);

                // StatusHandler(stream, 1) receives the reply, and the handle is kept so the next
                // run can release it.
                stream.statusRequest =
                        ((ValueHolder) stream.client).downloadUrl(0, 0, stream.buildUrl("gp/gpControl/status"), false)
                                .then(new StatusHandler(stream, 1));

                break;
            }
            default: {
                ClassIntrospection stream = this.stream;

                if (stream.streaming) {
                    // The flag is cleared before the request, so running again sends no second
                    // stop.
                    stream.streaming = false;

                    stream.stopRequest =
                            ((ValueHolder) stream.client)
                                    .downloadUrl(0, 0, stream.buildUrl("gp/gpControl/execute?p1=gpStream&c1=stop"), true)
                                    .then(new NoOpByteCallback());
                }

                break;
            }
        }
    }
}
