package unnamed;

import android.util.Log;
import java.util.NoSuchElementException;

/**
 * Shared failure and log helpers. The fail, throw and noSuchElement helpers throw; the log,
 * report, warn and trace helpers write to the log and return. An instance is one of three small
 * callbacks, chosen by kind: 4 tells player listeners of a release that timed out, 6 tells them
 * the first frame was rendered, 23 maps a track response to its track.
 */
public final class DebugLog implements Visitor, ValueMapper {
    public static final String TAG = "DebugLog";
    public final int kind;

    public DebugLog(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 4:
                ((PlayerListener) listener).onPlayerError(null);
                break;
            default:
                ((PlayerListener) listener).onRenderedFirstFrame();
                break;
        }
    }

    @Override
    public Object apply2(Object response) {
        return ((TrackResponse) response).track;
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void failWithValue(String prefix, int value) {
        throw new IllegalStateException(prefix + value);
    }

    public static void failWithValue(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void failNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void rethrow(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Object value) {
        Log.w(TAG, message + value);
    }

    public static void report() {
        Log.w(TAG, "Unexpected state", new Throwable());
    }

    public static void report(Throwable cause) {
        Log.w(TAG, cause);
    }

    public static void logError(Throwable cause) {
        Log.e(TAG, "Failed", cause);
    }

    public static void reportNoSuchElement() {
        Log.w(TAG, "No such element");
    }

    public static void reportEmpty() {
        Log.w(TAG, "Empty");
    }

    public static void logEmpty() {
        Log.w(TAG, "No matching element");
    }

    public static void logEmptyQueue() {
        Log.w(TAG, "Queue is empty");
    }

    public static void logFinished() {
        Log.w(TAG, "Finished");
    }

    public static void logUnexpected() {
        Log.w(TAG, "Unexpected value");
    }

    public static void trace() {
        Log.d(TAG, "trace", new Throwable());
    }
}
