package unnamed;

/**
 * A background job run as an AsyncOperation: it does its work and finishes with a result or an
 * error; complete is finishWith under the name some jobs call.
 */
public abstract class BaseWorker extends AsyncOperation {
    public final void complete(Object result, Exception error) {
        finishWith(result, error);
    }
}
