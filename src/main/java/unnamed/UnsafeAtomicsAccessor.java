/*
 * Field access helper for a future built on sun.misc.Unsafe. The static block obtains Unsafe,
 * falling back to a privileged UnsafeLoader action, and records offsets of fields in FutureState
 * and WaiterNode. The put and compare-and-swap methods then use those offsets. clearListeners and
 * clearWaiters swap in the CLOSED sentinel. They return the list present just before the swap, or
 * CLOSED if it was already closed.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicsAccessor extends Preconditions2 {
    public static long WAITERS_OFFSET;
    public static long LISTENERS_OFFSET;
    public static long VALUE_OFFSET;
    public static long WAITER_THREAD_OFFSET;
    public static long WAITER_NEXT_OFFSET;
    public static Unsafe UNSAFE;

    static {
        init: {
            Unsafe unsafe;
            try {
                // getUnsafe throws SecurityException when called from application code, which
                // leads to the privileged fallback.
                unsafe = Unsafe.getUnsafe();
            } catch (SecurityException e) {
                try {
                    unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeLoader());
                } catch (PrivilegedActionException e1) {
                    ErrorHelper.fail("Could not initialize intrinsics", e1.getCause());
                    // Breaking out skips the offset lookups, so UNSAFE stays null if
                    // ErrorHelper.fail returns.
                    break init;
                }
            }
            try {
                // The field names are looked up reflectively.
                WAITERS_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("waiters"));
                LISTENERS_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("listeners"));
                VALUE_OFFSET = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("value"));
                WAITER_THREAD_OFFSET = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("thread"));
                WAITER_NEXT_OFFSET = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("next"));
                // UNSAFE is set only after all five offsets are found, so a missing field leaves
                // it null.
                UNSAFE = unsafe;
            } catch (NoSuchFieldException e) {
                DebugLog.rethrow(e);
            }
        }
    }

    public final ListenerNode clearListeners(SettableFutureState future) {
        ListenerNode closed = ListenerNode.CLOSED;
        ListenerNode listeners;
        do {
            listeners = future.listeners;
        } while (closed != listeners && !casListeners(future, listeners, closed));
        return listeners;
    }

    public final WaiterNode clearWaiters(SettableFutureState future) {
        WaiterNode closed = WaiterNode.CLOSED;
        WaiterNode waiters;
        do {
            waiters = future.waiters;
        } while (closed != waiters && !casWaiters(future, waiters, closed));
        return waiters;
    }

    public final void putNext(WaiterNode waiter, WaiterNode next) {
        // putObject is a plain, non-volatile store.
        UNSAFE.putObject(waiter, WAITER_NEXT_OFFSET, next);
    }

    public final void putThread(WaiterNode waiter, Thread thread) {
        // putObject is a plain, non-volatile store.
        UNSAFE.putObject(waiter, WAITER_THREAD_OFFSET, thread);
    }

    public final boolean casListeners(SettableFutureState future, ListenerNode expect, ListenerNode update) {
        return UnsafeCas.compareAndSwap(UNSAFE, future, LISTENERS_OFFSET, expect, update);
    }

    public final boolean casValue(FutureState future, Object expect, Object update) {
        return UnsafeCas.compareAndSwap(UNSAFE, future, VALUE_OFFSET, expect, update);
    }

    public final boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update) {
        return UnsafeCas.compareAndSwap(UNSAFE, future, WAITERS_OFFSET, expect, update);
    }
}
