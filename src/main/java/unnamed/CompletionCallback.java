/*
 * A single FailureCallback whose behaviour is picked by kind, with target and extra cast to match
 * that kind, so each caller must pair them correctly. Kind 0 forwards a result to an update
 * request's callback. Kind 1 gathers keyed results into a ResultAggregator until every request has
 * answered, or fails it on the first error. Any other kind finishes a purchase in an
 * UpgradePresenter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public final class CompletionCallback implements FailureCallback {
    public final int kind;
    public final Object target;
    public final Object extra;

    public CompletionCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onFailure(Object result, Exception thrown) {
        // Only cases 0 and 1 are matched; every other kind, not only 2, falls to the presenter
        // branch.
        switch (kind) {
            case 0: {
                UpdateRequest request = (UpdateRequest) this.target;
                // In this kind thrown is ignored, and extra is passed as the prior record beside
                // the new result.
                request.callback.onUpdate(request.requestKey, null, (BinaryRecordBuffer) this.extra,
                        (BinaryRecordBuffer) result, request.options, request.flags, request.extras,
                        request.tag, request.origin);
                // The pending slot is cleared only after the callback returns, so the callback
                // still sees it as set.
                request.pending.current = null;
                return;
            }
            case 1: {
                // Locking on the aggregator makes the put, the size check and the completion
                // atomic across concurrent callbacks.
                synchronized (((ResultAggregator) this.target)) {
                    ResultAggregator aggregator = (ResultAggregator) this.target;
                    if (thrown == null) {
                        ((TreeMap) aggregator.results).put(this.extra, result);
                        // Completion fires when the number of distinct results reaches the number
                        // of requests; with 3 requests, it fires on the third distinct key.
                        if (((TreeMap) aggregator.results).size()
                                == ((ArrayList) aggregator.requests).size()) {
                            ((ArrayList) aggregator.listeners).clear();
                            aggregator.complete((TreeMap) aggregator.results, null);
                        }
                    } else {
                        // On an error, each listener is released and cleared before the aggregator
                        // completes with the exception and no results.
                        Iterator iterator = ((ArrayList) aggregator.listeners).iterator();
                        while (iterator.hasNext()) {
                            ((ListenerRelease) iterator.next()).release();
                        }
                        ((ArrayList) aggregator.listeners).clear();
                        aggregator.complete(null, thrown);
                    }
                    return;
                }
            }
            default: {
                UpgradePresenter upgradePresenter = (UpgradePresenter) this.target;
                // The purchasing flag is cleared before the outcome is checked, so it resets on
                // both success and error.
                upgradePresenter.purchasing = false;
                if (thrown != null) {
                    UpgradePresenter.handleError(upgradePresenter, thrown);
                } else {
                    if (((Boolean) result).booleanValue()) {
                        TrackEntry trackEntry = null;
                        // If several rows share the same thumbnail URL, the last match wins
                        // because the loop does not stop at the first.
                        Iterator iterator = upgradePresenter.rows.iterator();
                        while (iterator.hasNext()) {
                            TrackEntry trackEntry2 = (TrackEntry) iterator.next();
                            String s = trackEntry2.thumbnailUrl;
                            if (s != null && s.equals((String) this.extra)) {
                                trackEntry = trackEntry2;
                            }
                        }
                        if (trackEntry != null) {
                            ActivityNavigator gestureRouter = upgradePresenter.listener;
                            FileStorage callbackDispatcher = upgradePresenter.appRoot.fileStorage;
                            String n = trackEntry.label;
                            gestureRouter.showMessage(callbackDispatcher.formatString(n, 1604), true);
                        }
                    }
                }
                // The rows are rebuilt after every outcome, including errors and a false result.
                upgradePresenter.buildRows();
            }
        }
    }
}
