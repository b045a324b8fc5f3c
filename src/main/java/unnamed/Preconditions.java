/*
 * Each static helper throws on every call, so a caller invokes one only after it has already
 * decided a check failed. The helpers differ in exception type (IllegalStateException,
 * IllegalArgumentException, IndexOutOfBoundsException or UnsupportedOperationException).
 * reportUnexpected also differs in how it builds its message. One instance can be handed to any of
 * the four callback interfaces it implements.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Shared failure helpers; each throws. An instance is one of three small callbacks, chosen by
 * kind: 3 leaves a confirmation without doing anything, 9 tells player listeners that the first
 * frame was rendered, 28 pads a content view with the system bar insets.
 */
public final class Preconditions implements Visitor, View.OnApplyWindowInsetsListener, Runnable, Finishable {
    public final int kind;

    public Preconditions(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerListener) listener).onRenderedFirstFrame();
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // A new InsetsListener with code 15 is made on every call, and its returned insets are
        // passed straight back to the framework.
        return new InsetsListener(15).onApplyWindowInsets(view, insets);
    }

    /**
     * Declared void, yet it never returns normally; the compiler still treats code after a call as
     * reachable.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkFailed(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * The message is prefix followed by value's string form, e.g. prefix "bad: " and value 7 give
     * "bad: 7".
     */
    public static void reportUnexpected(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void checkArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void outOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void report(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void s(String message) {
        throw new UnsupportedOperationException(message);
    }
}
