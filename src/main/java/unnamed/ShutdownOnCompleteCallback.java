/*
 * Wraps a callback so the given executor is shut down after the delegate's onFailure or
 * setListener returns. The finally blocks run the shutdown even when the delegate throws, and the
 * exception still propagates. shutdown lets already submitted tasks finish but rejects new ones,
 * so no task should be submitted to this executor after either callback runs.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownOnCompleteCallback extends ThemeUtils {
    public final ThemeUtils delegate2;
    public final ThreadPoolExecutor executor;

    public ShutdownOnCompleteCallback(ThemeUtils delegate, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate2 = delegate;
        this.executor = threadPoolExecutor;
    }

    @Override // unnamed.ThemeUtils
    public final void onFailure(Throwable th) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate2.onFailure(th);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override // unnamed.ThemeUtils
    public final void setListener(Document document) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate2.setListener(document);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
