/*
 * Adapts the platform back-invoked callback to one of three targets, picked by kind: 0 calls
 * onBackPressed on a Refreshable3, 1 calls get on a ValueSupplier and discards the result, and any
 * other value runs a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokeAdapter
implements OnBackInvokedCallback {
    /**
     * target must be of the type its kind expects, or the cast in onBackInvoked throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public BackInvokeAdapter(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    public final void onBackInvoked() {
        switch (this.kind) {
            case 0: {
                ((Refreshable3) this.target).onBackPressed();
                return;
            }
            case 1: {
                ((ValueSupplier) this.target).get();
                return;
            }
            default: {
                ((Runnable) this.target).run();
                return;
            }
        }
    }
}
