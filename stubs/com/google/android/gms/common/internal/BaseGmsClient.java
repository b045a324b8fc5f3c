// Stand-in for Play services' BaseGmsClient: a plain stand-in that keeps the connection state but never binds to a Play services process, which this program does not have.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConnectionResult;

public abstract class BaseGmsClient {

    /** Told of the outcome of binding to the service. */
    public interface ProgressReport {
        void b(ConnectionResult result);
    }

    public final Context context;
    public final Looper looper;
    /** The connection generation; messages of an older one are dropped. */
    public final AtomicInteger w = new AtomicInteger(0);
    /** Requests waiting for the service; also the lock for itself. */
    public final ArrayList k = new ArrayList();
    /** The last connection failure, or null. */
    public ConnectionResult t;
    /** Set once an unresolvable failure was reported. */
    public boolean u;
    public ProgressReport i;
    public unnamed.CallbackHolder n;
    public unnamed.DelegateAdapter o;
    public unnamed.ClientSettings v;
    /** The connection options. */
    public int p;
    /** The scopes the client asks for. */
    public Set x = Collections.EMPTY_SET;
    private final Object lock = new Object();
    /** 1 disconnected, 2 connecting, 3 local connecting, 4 connected, 5 disconnecting. */
    private int state = 1;
    private IInterface service;

    public BaseGmsClient(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    /** Wraps the service binder in its interface. */
    public abstract IInterface a(IBinder binder);

    /** The features the API needs. */
    public abstract unnamed.Feature2[] d();

    /** Extra arguments for the service request. */
    public Bundle e() {
        return new Bundle();
    }

    /** The lowest Play services version the API needs. */
    public abstract int f();

    /** The interface descriptor of the service. */
    public abstract String i();

    /** The action that starts the service. */
    public abstract String j();

    /** Whether the API reports telemetry. */
    public abstract boolean k();

    /** Whether the client is to connect through the service broker only. */
    public boolean o() {
        return false;
    }

    /** Whether the API needs a signed-in account. */
    public boolean n() {
        return false;
    }

    public boolean m() {
        synchronized (lock) {
            return state == 4;
        }
    }

    public boolean l() {
        synchronized (lock) {
            return state == 2 || state == 3;
        }
    }

    /** Moves to state with service. */
    public void r(int newState, IInterface newService) {
        synchronized (lock) {
            state = newState;
            service = newService;
        }
    }

    /** Moves from expected to newState; false when the state was another. */
    public boolean q(int expected, int newState, IInterface newService) {
        synchronized (lock) {
            if (state != expected) {
                return false;
            }
            r(newState, newService);
            return true;
        }
    }

    /** The connected service; IllegalStateException when there is none. */
    public IInterface h() {
        synchronized (lock) {
            if (state == 5) {
                throw new IllegalStateException(new android.os.DeadObjectException());
            }
            if (state != 4 || service == null) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            return service;
        }
    }

    /** Asks the broker for the service; there is no broker here, so the request is not sent. */
    public void g(Object account, Set scopes) {
    }

    /** Disconnects: drops waiting requests and starts a new generation. */
    public void c(String reason) {
        w.incrementAndGet();
        synchronized (k) {
            k.clear();
        }
        r(1, null);
    }
}
