/*
 * A callback that, when run, installs the activity's delegate as the LayoutInflater's Factory2 if
 * no factory is set yet. It then consumes the appcompat saved-state entry and calls the delegate's
 * onCreate.
 */
package unnamed;

import android.view.LayoutInflater;

public final class LayoutInflaterSetup
        implements Transformer2 {
    public final BaseAppCompatActivity host;

    public LayoutInflaterSetup(BaseAppCompatActivity baseAppCompatActivity) {
        this.host = baseAppCompatActivity;
    }

    @Override
    public final void run() {
        BaseAppCompatActivity baseAppCompatActivity = this.host;
        ActivityDelegate delegate = baseAppCompatActivity.getDelegate();
        ActivityDelegateImpl delegateImpl = (ActivityDelegateImpl) delegate;
        LayoutInflater from = LayoutInflater.from(delegateImpl.context);
        // A LayoutInflater accepts a factory only once, so an existing one is left in place.
        if (from.getFactory() == null) {
            from.setFactory2(delegateImpl);
        } else {
            from.getFactory2();
        }
        ((StateRegistry) baseAppCompatActivity.registry).consumeRestoredState("androidx:appcompat");
        delegate.onCreate();
    }
}
