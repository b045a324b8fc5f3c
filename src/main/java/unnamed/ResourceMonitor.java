/*
 * Serves two roles through the same untyped fields. Built from a string key, it names one value:
 * `register` attaches a `RaceSession` and gets an id from its `MotionRecorder`, or `setSource`
 * attaches a `ValueStack` where the key is looked up lazily. `getCurrentValue` then reads that
 * id's stat. Built from a `Context` through `getInstance`, it is a singleton whose key is an
 * `Executor`, whose monitor is a list of `ExecutorCallback`, and whose source is a lock.
 * `notifyListeners` records a new id there and dispatches an `EventRunnable` to each live
 * listener's executor.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ResourceMonitor implements TrapObserver
{
    /**
     * The resource name in the string-key role, the `Executor` in the singleton role.
     */
    public final Object key;
    public boolean registered;
    public Object monitor;
    /**
     * `Integer.MAX_VALUE` means no id has been obtained or looked up yet.
     */
    public int monitorId;

    /**
     * Synchronized on the class, so concurrent first calls build only one instance; the context is
     * used only by the call that builds it.
     */
    public static synchronized ResourceMonitor getInstance(final Context context) {
        ResourceMonitor instance = ResourceMonitor.instance;
        if (instance == null) {
            instance = new ResourceMonitor(context);
            ResourceMonitor.instance = instance;
        }
        return instance;
    }

    /**
     * Only the session path asks the recorder to drop the id. `registered` is cleared even when no
     * session is attached, as after `setSource`, and `monitorId` is left as it was.
     */
    public void unregister() {
        if (this.registered) {
            final RaceSession s = (RaceSession)this.monitor;
            if (s != null) {
                final int n = this.monitorId;
                final MotionRecorder vs = s.getFragment(true, false);
                if (vs != null) {
                    vs.unregisterMonitor(n);
                }
                this.monitor = null;
            }
            this.registered = false;
        }
    }

    public double getCurrentValue() {
        final RaceSession s = (RaceSession)this.monitor;
        if (s != null) {
            // An attached session takes precedence over a value stack.
            return s.stats.getDouble(this.monitorId);
        }
        final ValueStack vd = (ValueStack)this.source;
        if (vd != null) {
            if (this.monitorId == Integer.MAX_VALUE) {
                // Looked up once, then cached in `monitorId` until `setSource` resets it.
                this.monitorId = vd.indexOf((String)this.key);
            }
            if (this.monitorId != Integer.MAX_VALUE) {
                return ((ValueStack)this.source).getStats().getDouble(this.monitorId);
            }
        }
        // NaN when neither a session nor a stack is attached, or the key lookup left the sentinel.
        return Double.NaN;
    }

    public int getNetworkType() {
        return getMonitorId();
    }

    public void close() {
        unregister();
    }

    public int getMonitorId() {
        // Locks on `source`, so it needs a non-null source: the lock object from the `Context`
        // constructor, or a stack set by `setSource`.
        final Object lock = this.source;
        synchronized (lock) {
            return this.monitorId;
        }
    }

    public void register(final RaceSession s) {
        // Does nothing when already registered or given null, so a second session never replaces
        // the first.
        if (this.registered || s == null) {
            return;
        }
        this.monitor = s;
        this.registered = true;
        try {
            if (false) {
                throw (MonitorException) null;
            }
            final String resourceName = (String)this.key;
            final MotionRecorder vs = s.getFragment(true, false);
            this.monitorId = ((vs != null) ? vs.registerMonitor(resourceName) : Integer.MAX_VALUE);
        }
        catch (final MonitorException ex) {
            // A failed registration leaves `registered` true with the sentinel id, so
            // `getCurrentValue` returns NaN.
            this.monitorId = Integer.MAX_VALUE;
        }
    }

    /**
     * Resets the id so the next `getCurrentValue` looks the key up in the new stack, and sets
     * `registered` so a later `register` call is ignored.
     */
    public void setSource(final ValueStack _source) {
        this.source = _source;
        this.monitorId = Integer.MAX_VALUE;
        this.registered = true;
    }

    public void notifyListeners(final int id) {
        // Drops listeners whose referent is gone. Removing while iterating does not throw, because
        // a `CopyOnWriteArrayList` iterator walks a snapshot.
        for (final ExecutorCallback r : ((CopyOnWriteArrayList<ExecutorCallback>)this.monitor)) {
            if (r.callbackRef.get() == null) {
                ((CopyOnWriteArrayList)this.monitor).remove(r);
            }
        }
        final Iterator iterator;
        synchronized (this.source) {
            // A repeated id is ignored, so calling with 1 twice dispatches only once. The first
            // call always dispatches, since `registered` starts false.
            if (this.registered && this.monitorId == id) {
                return;
            }
            this.registered = true;
            this.monitorId = id;
            // The listener snapshot is taken under the lock, but dispatch happens after it is
            // released, so executors run without it held.
            iterator = ((CopyOnWriteArrayList)this.monitor).iterator();
        }
        while (iterator.hasNext()) {
            final ExecutorCallback l = (ExecutorCallback)iterator.next();
            l.executor.execute(new EventRunnable(l, 0));
        }
    }

    public static ResourceMonitor instance;
    public Object source;
    
    public ResourceMonitor(final String key) {
        this.monitorId = Integer.MAX_VALUE;
        this.key = key;
    }

    public ResourceMonitor(final Context context) {
        // `monitorId` starts at 0 and `registered` at false, so even `notifyListeners(0)`
        // dispatches the first time.
        this.key = ExecutorHelper.getExecutor();
        this.monitor = new CopyOnWriteArrayList<ExecutorCallback>();
        this.source = new Object();
        this.monitorId = 0;
        ((Executor)this.key).execute(new MonitorTask(this, 0, context));
    }
}
