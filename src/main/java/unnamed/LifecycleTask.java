package unnamed;

import android.os.RemoteException;

/** A map view lifecycle step that waits for the view delegate: kind 0 starts it, 1 resumes it. */
public final class LifecycleTask implements TickSource {
    public final MapAttributeSet host;
    public final int kind;

    public LifecycleTask(MapAttributeSet host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public int getTicks() {
        return kind == 0 ? 4 : 5;
    }

    @Override
    public void reset() {
        BinderProxyBase view = (BinderServiceProxy) ((RingState) host.state).proxy;
        try {
            view.transact(view.obtainParcel(), kind == 0 ? 12 : 3);
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
        }
    }
}
