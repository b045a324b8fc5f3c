/*
 * Holds per-client state for a context: listener and pending lists, a lazily created buffer, a
 * zoom value and an optional binder. getBuffer and release share the object's lock, so the buffer
 * is created and dropped one call at a time. disconnect and release both reach the binder's proxy
 * through transact, with codes 1 and 2.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientSession {
    public static final Payload EMPTY_LOCATION = new Payload(-1, -1, null);
    public final Context context;
    public final ArrayList listeners;
    public SizeCalculator bufferPool;
    public final ArrayList pending;
    public List emptyList;
    public int retryCount;
    public float zoom;
    public BinderHandle binder;

    public ClientSession(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();
        this.bufferPool = null;
        this.pending = new ArrayList<>();
        this.emptyList = Collections.EMPTY_LIST;
        this.zoom = 0.0f;
    }

    /**
     * Sends transaction 1 to the binder and then clears the field. If transact throws, the
     * exception goes to SyncHelper.wrapAndThrow and the method returns without clearing binder.
     */
    public final void disconnect() {
        if (binder != null) {
            binder.getClass();
            try {
                BinderProxyBase proxy = binder.proxy;
                proxy.transact(proxy.obtainData(), 1);
            } catch (RemoteException e) {
                SyncHelper.wrapAndThrow(e);
                return;
            }
        }
        binder = null;
    }

    /**
     * Creates the pool on first use with 524288 and 0, and returns that same object until release
     * drops it; the next call after that creates a new one.
     */
    public final synchronized SizeCalculator getBuffer() {
        if (this.bufferPool == null) {
            this.bufferPool = new SizeCalculator(524288, 0);
        }
        return this.bufferPool;
    }

    /**
     * Drops the buffer first, so it is gone even if the transact below fails; a RemoteException
     * then surfaces as BadParcelableException. Unlike disconnect, this keeps the binder field.
     */
    public final synchronized void release() {
        this.bufferPool = null;
        if (this.binder != null) {
            try {
                BinderProxyBase proxy = this.binder.proxy;
                proxy.transact(proxy.obtainData(), 2);
            } catch (RemoteException e) {
                throw new BadParcelableException(e);
            }
        }
    }

}
