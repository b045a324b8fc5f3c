/*
 * Runs one of two jobs, chosen by kind, which each constructor fixes. Kind 0 opens a
 * ServiceRequest through a VideoRecorder and links the request's callback back to this task. Kind
 * 1 checks a CameraController client's status and records key as enabled. doWork does the job and
 * reports through finishWith, and onFinish undoes kind 0's open.
 */
package unnamed;

public final class ExecutableTask extends BaseWorker {
    public final int kind;
    public final Object owner;
    public final String key;
    public final Object argument;
    public Object handle;

    @Override
    public final void doWork() {
        // Every kind other than 0 takes the controller path, and only the second constructor sets
        // 1.
        switch (this.kind) {
            case 0: {
                final ServiceRequest value = (ServiceRequest) ((VideoRecorder) this.owner).open(key, (String) this.argument);
                this.handle = value;
                final ServiceCallback callback = (ServiceCallback) value.callback;
                if (callback != null) {
                    // The callback gets this task before the ready check. A request that is not
                    // ready yet returns without finishing and stays linked to this task until
                    // onFinish clears it.
                    callback.task = this;
                    if (callback.ready) {
                        this.finishWith(value, null);
                        return;
                    }
                }
                break;
            }
            default: {
                final CameraController cameraController = (CameraController) this.owner;
                // The licence server confirms the flag; its stand-in never does.
                if (cameraController.client.getStatus().isReady()) {
                    cameraController.enabledKeys.add(key);
                    cameraController.pending = false;
                    this.finishWith(Boolean.TRUE, null);
                    break;
                }
                // A status that is not ready finishes with FALSE and a FileIoException, and
                // enabledKeys and pending stay unchanged.
                this.finishWith(Boolean.FALSE, new FileIoException());
                break;
            }
        }
    }

    @Override
    public void onFinish() {
        final int kind = this.kind;
        if (kind != 0) {
            return;
        }
        // Nulling handle after the release makes a second onFinish a no-op. A kind 0 task whose
        // doWork never ran has nothing to release.
        if (this.handle != null) {
            final ServiceCallback callback = (ServiceCallback) ((ServiceRequest) this.handle).callback;
            if (callback != null) {
                callback.task = null;
            }
            ((VideoRecorder) this.owner).release((ServiceRequest) this.handle);
            this.handle = null;
        }
    }

    public ExecutableTask(final VideoRecorder owner, final String key, final String argument) {
        super();
        this.kind = 0;
        this.owner = owner;
        this.key = key;
        this.argument = argument;
    }

    public ExecutableTask(final CameraController owner, final CameraSession argument, final ConfigFlag handle, final String key) {
        this.kind = 1;
        this.owner = owner;
        this.argument = argument;
        this.key = key;
        this.handle = handle;
    }
}
