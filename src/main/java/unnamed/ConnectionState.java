package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Three uses share this holder. An export keeps here what each encoder attempt needs (context,
 * project, segments, flags and the running session). A service client keeps its binding state.
 * The player keeps its listener set here: sendEvent tells each listener at once and records the
 * event flag, and the flags are handed to the iteration listener when message 1 is handled.
 */
public final class ConnectionState implements ServiceConnection {
    public Object context;
    public Object project;
    public Object exporter;
    public Object cacheHolder;
    public Object renderer;
    public boolean flipHorizontally;
    public boolean encoderFlag;
    public final Object segments = new ArrayList();
    public final Object extraSegments = new ArrayList();

    public ConnectionManager manager;
    public ClientKey key;
    public ComponentName componentName;
    public IBinder binder;
    public final HashSet pending = new HashSet();
    public boolean bound;
    public int state = 2;

    public Object holders;
    public Object iterationListener;
    public Object handler;

    public ConnectionState(Object context, Object project) {
        this.context = context;
        this.project = project;
    }

    public ConnectionState(Looper looper, IterationListener iterationListener) {
        this.holders = new CopyOnWriteArraySet();
        this.iterationListener = iterationListener;
        this.handler = new MessagePoster(new Handler(looper, new DispatchCallback(this, 0)));
    }

    public final void addSegment(Object range) {
        ((ArrayList) segments).add(range);
    }

    public final void add(Object listener) {
        ((CopyOnWriteArraySet) holders).add(new MutationRequest(listener));
    }

    public final void remove(Object listener) {
        for (Object o : (CopyOnWriteArraySet) holders) {
            MutationRequest request = (MutationRequest) o;
            if (request.listener.equals(listener)) {
                request.released = true;
                ((CopyOnWriteArraySet) holders).remove(request);
            }
        }
    }

    /** Tells every listener of the event; a flag of -1 records nothing. */
    public final void sendEvent(int flag, Object event) {
        for (Object o : (CopyOnWriteArraySet) holders) {
            MutationRequest request = (MutationRequest) o;
            if (request.released) {
                continue;
            }
            if (flag != -1) {
                request.flags.addBit(flag);
            }
            request.pending = true;
            if (event instanceof Visitor) {
                ((Visitor) event).invoke(request.listener);
            } else {
                ((ValueCallback) event).accept2(request.listener);
            }
        }
        flush();
    }

    public final void post(int flag, Object event) {
        sendEvent(flag, event);
    }

    /** Hands the gathered flags to the iteration listener on the set's thread. */
    public final void flush() {
        MessagePoster poster = (MessagePoster) handler;
        if (!poster.handler.hasMessages(1)) {
            poster.sendEmpty(1);
        }
    }

    public final void release() {
        for (Object o : (CopyOnWriteArraySet) holders) {
            ((MutationRequest) o).released = true;
        }
        ((CopyOnWriteArraySet) holders).clear();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        componentName = name;
        binder = service;
        state = 1;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        componentName = name;
        binder = null;
        state = 2;
    }
}
