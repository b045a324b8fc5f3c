package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Locale;

/**
 * Media helpers shared by the player code: log tags, bundle keys, time conversions (the value
 * -9223372036854775807L means "unset" and passes through them unchanged), clamps and binary
 * searches.
 */
public class Tags {
    public static final String TAG = "Util";
    public static final String DEFAULT = TAG;
    public static final String tag = TAG;
    public static final String defaultTag = TAG;
    public static final String DEVICE_NAME = Build.DEVICE;
    public static final String DEVICE_TAG = Build.DEVICE;
    /** Device, model, manufacturer and SDK level, for log lines. */
    public static final String NAME =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
    public static final byte[] EMPTY = new byte[0];
    static final long UNSET = -9223372036854775807L;

    Tags() {
    }

    /** The bundle key of a field: its number in base 36. */
    public static String key(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }

    public static String register(int field) {
        return key(field);
    }

    public static String defineKey(int field) {
        return key(field);
    }

    public static String defineField(int field) {
        return key(field);
    }

    public static String toKey(int field) {
        return key(field);
    }

    public static String keyFor(int field) {
        return key(field);
    }

    /** A handler on the current thread's looper, or the main looper when the thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    /**
     * Runs the runnable at once when called on the handler's thread, else posts it. Returns false
     * when the handler's looper has quit.
     */
    public static boolean post(Handler handler, Runnable runnable) {
        if (!handler.getLooper().getThread().isAlive()) {
            return false;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }

    public static long msToUs(long timeMs) {
        return timeMs == UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000L;
    }

    public static long usToMs(long timeUs) {
        return timeUs == UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000L;
    }

    /** The duration in microseconds of frameCount frames at sampleRate. */
    public static long framesToUs(long sampleRate, long frameCount) {
        return scaleLargeValue(frameCount, 1000000L, sampleRate, RoundingMode.DOWN);
    }

    /** value * multiplier / divisor, without overflow in between. */
    public static long scaleLargeValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        if (value == 0 || multiplier == 0) {
            return 0;
        }
        if (divisor >= multiplier && divisor % multiplier == 0) {
            return divide(value, divisor / multiplier, roundingMode);
        }
        if (divisor < multiplier && multiplier % divisor == 0) {
            return Math.multiplyExact(value, multiplier / divisor);
        }
        BigInteger product = BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier));
        return new BigDecimal(product).divide(new BigDecimal(divisor), 0, roundingMode).longValueExact();
    }

    public static long scaleValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    public static long rescale(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    private static long divide(long value, long divisor, RoundingMode roundingMode) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), 0, roundingMode).longValueExact();
    }

    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Whether the encoding is linear PCM (8, 16, 24 or 32 bit integer, or float). */
    public static boolean isPcmEncoding(int encoding) {
        return encoding == 2 || encoding == 3 || encoding == 4 || encoding == 21 || encoding == 22
                || encoding == 268435456 || encoding == 1342177280 || encoding == 1610612736;
    }

    /** The size of the default display, in pixels. */
    public static Point getDisplaySize(Context context) {
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = manager != null ? manager.getDisplay(Display.DEFAULT_DISPLAY) : null;
        Point size = new Point();
        if (display != null) {
            display.getRealSize(size);
        }
        return size;
    }

    /** A language tag in lower case with '-' separators, e.g. "en_US" gives "en-us". */
    public static String normalize(String language) {
        return language.replace('_', '-').toLowerCase(Locale.ROOT);
    }

    /**
     * The index of the last element at or below value (the first of equal ones), or -1 when all are
     * above it; with stayInBounds, 0 instead of -1.
     */
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        return binarySearchFloor(array, value, true, stayInBounds);
    }

    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    public static int floorIndex(long[] array, long value, boolean stayInBounds) {
        return binarySearchFloor(array, value, true, stayInBounds);
    }

    /**
     * The index of the first element at or above value (the last of equal ones when inclusive), or
     * -1 when all are below it.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = ~index;
        } else {
            while (++index < array.length && array[index] == value) {
            }
            if (inclusive) {
                index--;
            }
        }
        return index < array.length ? index : -1;
    }
}
