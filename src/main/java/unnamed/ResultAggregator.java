package unnamed;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Waits on several results: each settles through a CompletionCallback of kind 1 under its key,
 * and the aggregate completes with a TreeMap from key to value once all have, or with the first
 * exception.
 */
public final class ResultAggregator extends AsyncOperation {
    /** The AsyncResults waited on, and the key of each at the same index. */
    public final ArrayList requests;
    public final ArrayList keys;
    public final TreeMap results = new TreeMap();
    /** The subscriptions to the requests, released on a failure or a cancel. */
    public final ArrayList listeners = new ArrayList();

    public ResultAggregator(ArrayList requests, ArrayList keys) {
        this.requests = requests;
        this.keys = keys;
    }

    @Override
    public boolean isSpecialTask() {
        return true;
    }

    @Override
    public synchronized void doWork() {
        if (this.requests.isEmpty()) {
            complete(this.results, null);
            return;
        }
        for (int i = 0; i < this.requests.size(); i++) {
            this.listeners.add(((AsyncResult) this.requests.get(i)).subscribe(new CompletionCallback(this, 1, this.keys.get(i))));
        }
    }

    @Override
    public synchronized void onCancel() {
        for (Object release : this.listeners) {
            ((ListenerRelease) release).release();
        }
        this.listeners.clear();
    }

    public void complete(TreeMap values, Exception error) {
        finishWith(values, error);
    }
}
