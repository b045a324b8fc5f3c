package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The result of work run by an AsyncOperation on a ChannelCache. Callbacks are told the value or
 * the exception once, on the cache's main thread; releasing the last one cancels work still running.
 * The many names of one step (then, map, chain...) are the ones the callers use.
 */
public class AsyncResult {
    public final ChannelCache runner;
    public final HashSet callbacks = new HashSet();
    public final HashSet listeners = callbacks;
    public AsyncOperation operation;
    public Object callback;
    public boolean running;
    public boolean done;
    public boolean cancelRequested;
    public Object result;
    public Exception error;

    public AsyncResult(ChannelCache runner) {
        this.runner = runner;
    }

    static AsyncResult settled(ChannelCache runner, Object value, Exception error) {
        AsyncResult result = new AsyncResult(runner);
        result.done = true;
        result.result = value;
        result.error = error;
        return result;
    }

    /** Starts the operation: on the main thread when it only waits on other results, else on the worker. */
    public static AsyncResult of(ChannelCache runner, AsyncOperation operation) {
        AsyncResult result = new AsyncResult(runner);
        synchronized (result) {
            result.operation = operation;
            result.callback = operation;
            operation.state = result;
            result.running = true;
            result.cancelRequested = true;
        }
        (operation.isSpecialTask() ? runner.primary : runner.handler).post2(operation);
        return result;
    }

    public static AsyncResult submit(ChannelCache runner, AsyncOperation operation) {
        return of(runner, operation);
    }

    public static AsyncResult create(ChannelCache runner, AsyncOperation operation) {
        return of(runner, operation);
    }

    public static AsyncResult start(ChannelCache runner, AsyncOperation operation) {
        return of(runner, operation);
    }

    /**
     * Settles with a TreeMap from each key to the value of the result at the same index, or with
     * the first exception.
     */
    public static AsyncResult combine(ChannelCache runner, ArrayList results, ArrayList keys) {
        return of(runner, new ResultAggregator(results, keys));
    }

    public static AsyncResult all(ChannelCache runner, ArrayList results, ArrayList keys) {
        return combine(runner, results, keys);
    }

    public static AsyncResult whenAll(ChannelCache runner, ArrayList results, ArrayList keys) {
        return combine(runner, results, keys);
    }

    public final ListenerRelease subscribe(FailureCallback listener) {
        synchronized (this) {
            this.callbacks.add(listener);
            if (this.done) {
                this.runner.primary.post2(new FileMoveTask(this, listener, this.result, this.error, 2));
            }
        }
        ListenerRelease release = new ListenerRelease();
        release.listenerRef = new WeakReference(listener);
        release.holder = this;
        return release;
    }

    public final ListenerRelease submit(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease schedule(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease handle(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease enqueue(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease onComplete(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease addCallback(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease onFailure(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease then(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease catchError(FailureCallback listener) {
        return subscribe(listener);
    }

    public final ListenerRelease whenDone(FailureCallback listener) {
        return subscribe(listener);
    }

    /** Maps the value; a mapper that answers with an AsyncResult is followed to that result's end. */
    public final AsyncResult then(ValueMapper mapper) {
        return of(this.runner, new Step(this, 0, mapper));
    }

    public final AsyncResult then(Mapper2 mapper) {
        return of(this.runner, new Step(this, 0, mapper));
    }

    public final AsyncResult map(ValueMapper mapper) {
        return then(mapper);
    }

    public final AsyncResult map(Mapper2 mapper) {
        return then(mapper);
    }

    public final AsyncResult flatMap(ValueMapper mapper) {
        return then(mapper);
    }

    public final AsyncResult chain(ValueMapper mapper) {
        return then(mapper);
    }

    public final AsyncResult chain(Mapper2 mapper) {
        return then(mapper);
    }

    public final AsyncResult thenCompose(ValueMapper mapper) {
        return then(mapper);
    }

    public final AsyncResult thenCompose(Mapper2 mapper) {
        return then(mapper);
    }

    public final AsyncResult andThen(ValueMapper mapper) {
        return then(mapper);
    }

    /** Tells the listener of a success and passes the value on. */
    public final AsyncResult onSuccess(SuccessListener listener) {
        return of(this.runner, new Step(this, 1, listener));
    }

    /** Tells the listener (with false) of a failure and passes the exception on. */
    public final AsyncResult recover(StateListener listener) {
        return of(this.runner, new Step(this, 2, listener));
    }

    /** Maps the exception of a failure, as then does a value. */
    public final AsyncResult onErrorResume(ValueMapper mapper) {
        return of(this.runner, new Step(this, 3, mapper));
    }

    /** Tells the listener (with true) once this settles either way, and passes the outcome on. */
    public final AsyncResult onFinally(StateListener listener) {
        return of(this.runner, new Step(this, 4, listener));
    }

    /** Fails with a TimeoutException when this has not settled within the time. */
    public final AsyncResult withTimeout(int millis) {
        return of(this.runner, new WorkerThreadHandle(this.runner, this, millis));
    }

    /** Blocks until this settles; a failure is thrown unchecked. */
    public final Object await() {
        synchronized (this) {
            while (!this.done) {
                try {
                    wait(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
            if (this.error instanceof RuntimeException) throw (RuntimeException) this.error;
            if (this.error != null) throw new IllegalStateException(this.error);
            return this.result;
        }
    }

    /**
     * One step after other results: kind 0 maps the value, 1 tells a SuccessListener, 2 tells a
     * StateListener of a failure, 3 maps a failure, 4 tells a StateListener of either outcome.
     */
    static final class Step extends AsyncOperation implements FailureCallback {
        final AsyncResult source;
        final int kind;
        final Object listener;
        final ArrayList releases = new ArrayList();
        static final Object FOLLOW = new Object();

        Step(AsyncResult source, int kind, Object listener) {
            this.source = source;
            this.kind = kind;
            this.listener = listener;
        }

        @Override
        public final boolean isSpecialTask() {
            return true;
        }

        @Override
        public final synchronized void doWork() {
            this.releases.add(this.source.subscribe(this));
        }

        @Override
        public final synchronized void onCancel() {
            for (Object release : this.releases) {
                ((ListenerRelease) release).release();
            }
            this.releases.clear();
        }

        @Override
        public final void onFailure(Object value, Exception error) {
            try {
                switch (this.kind) {
                    case 0:
                        if (error == null) {
                            follow(this.listener instanceof ValueMapper ? ((ValueMapper) this.listener).apply2(value) : ((Mapper2) this.listener).apply2(value));
                            return;
                        }
                        break;
                    case 1:
                        if (error == null) ((SuccessListener) this.listener).onSuccess(value);
                        break;
                    case 2:
                        if (error != null) ((StateListener) this.listener).onStateChanged(false);
                        break;
                    case 3:
                        if (error != null) {
                            follow(((ValueMapper) this.listener).apply2(error));
                            return;
                        }
                        break;
                    case 4:
                        ((StateListener) this.listener).onStateChanged(true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                finishWith(null, e);
                return;
            }
            finishWith(value, error);
        }

        final synchronized void follow(Object value) {
            if (value instanceof AsyncResult) {
                this.releases.add(((AsyncResult) value).subscribe(new Part(this, FOLLOW)));
                return;
            }
            finishWith(value, null);
        }

        final synchronized void onPart(Object key, Object value, Exception error) {
            if (this.state == null) return;
            finishWith(value, error);
        }

        static final class Part implements FailureCallback {
            final Step owner;
            final Object key;

            Part(Step owner, Object key) {
                this.owner = owner;
                this.key = key;
            }

            @Override
            public final void onFailure(Object value, Exception error) {
                this.owner.onPart(this.key, value, error);
            }
        }
    }
}
