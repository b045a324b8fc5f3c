package unnamed;

/**
 * Continues a result on its runner: finishes with the result's value once it is there.
 */
public final class TaskContinuation extends AsyncOperation {
    public final AsyncResult result;

    public TaskContinuation(AsyncResult result) {
        this.result = result;
    }

    @Override
    public void doWork() {
        finishWith(result.await(), null);
    }
}
