/*
 * Gathers unrelated static utilities. There are checks that throw on failure and otherwise return
 * their input, and display queries from the context's configuration and window manager. There is
 * up navigation, plus lookup of MP4 track boxes and parsing of GPMF GPS timestamps. There is the
 * task runner's log line and duration text, and Cache-Control parsing into a CachePolicy. None of
 * them keep state between calls, apart from the shared date format that readGpsTime locks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;
import java.io.FileInputStream;
import java.text.ParseException;
import java.util.Collection;
import java.util.Locale;
import java.util.logging.Level;

/**
 * Argument and state checks, screen helpers and the logging of the task runner. As an instance it
 * is a float property of a drawable: a subclass gives either get and set or getCornerRadius and
 * setCornerRadius, and each pair answers through the other.
 */
public class Preconditions3 {
    /** The first trak whose sample description is GoPro's GPMF metadata ("gpmd"), or null. */
    public static GpmfTrack findGpmfTrack(CharacteristicHolder src) {
        // Walks the moov/trak boxes in order and returns on the first match, so when several
        // tracks qualify the earliest wins; root is cast to GpmfTrack.
        for (GpmfTrack trak : (java.util.List<GpmfTrack>) ((GpmfTrack) src.root).findChildren("moov/trak")) {
            GpmfTrack stsd = trak.findChild("mdia/minf/stbl/stsd");
            if (stsd != null) {
                byte[] data = stsd.readData(src, 1048576);
                // The length check keeps the four-character code read at offset 12 within the
                // data, so a payload under 16 bytes is skipped rather than read out of range.
                if (data.length >= 16 && AsciiReader.readAscii(12, 4, data).equals("gpmd")) {
                    return trak;
                }
            }
        }
        return null;
    }


    public float get(Object target) {
        return getCornerRadius(target);
    }

    public void set(com.google.android.material.shape.a target, float value) {
        setCornerRadius(target, value);
    }

    public float getCornerRadius(Object target) {
        return get(target);
    }

    public void setCornerRadius(com.google.android.material.shape.a target, float value) {
        set(target, value);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        // message is converted only on failure, via String.valueOf, so a null message gives the
        // text "null".
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static <T> T checkValid(T result) {
        // Same check as the one-argument checkNotNull, failing with "null reference".
        return checkNotNull(result);
    }

    public static String checkNotEmpty(String value) {
        // Rejects null and the empty string but accepts whitespace-only text such as " ".
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static boolean isEmpty(Object state) {
        // Collections and CharSequences count as empty by size. Any other object, including a Map
        // or an array, is empty only when null, so isEmpty(new Object[0]) is false.
        if (state instanceof Collection) {
            return ((Collection) state).isEmpty();
        }
        if (state instanceof CharSequence) {
            return ((CharSequence) state).length() == 0;
        }
        return state == null;
    }

    public static String toUpperInvariant(String text) {
        // Locale.US keeps the mapping independent of the device locale, so "i" becomes "I" even
        // under a Turkish default locale.
        return text == null ? null : text.toUpperCase(Locale.US);
    }

    /** Whether the screen is at least 600 dp wide on its shortest side. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return PaintFactory.isLandscape(context);
    }

    /** The display's rotation from its natural orientation, in degrees: 0, 90, 180 or 270. */
    public static int getRotation(Context context) {
        // Surface.ROTATION_0 and any other value fall to the default and give 0.
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Goes up to the activity's declared parent, or finishes it when it has none. */
    public static void navigateUp(Activity activity) {
        Intent up = activity.getParentActivityIntent();
        // navigateUpTo is tried only when a parent intent exists; finish() runs when there is none
        // or when navigateUpTo returns false.
        if (up == null || !activity.navigateUpTo(up)) {
            activity.finish();
        }
    }

    public static void navigateBack(Activity activity) {
        // Alias of navigateUp.
        navigateUp(activity);
    }

    public static long readStartTime(FileInputStream in) {
        return MiscUtils.readStartTime(in);
    }

    /**
     * The GPS time of a GPMF stream from its GPSU child ("yyMMddHHmmss.SSS", UTC), in epoch
     * milliseconds, or Long.MAX_VALUE when it is missing or unreadable.
     */
    public static long readGpsTime(Variable stream) {
        // Each step tolerates null, so a missing stream, GPSU child or string all end in
        // Long.MAX_VALUE. That is the time PositionTracker.update exempts from its repeated-time
        // check.
        Variable gpsu = stream == null ? null : stream.findChild("GPSU");
        String text = gpsu == null ? null : gpsu.getString(0);
        if (text == null) {
            return Long.MAX_VALUE;
        }
        // Holding the lock on the shared DATE_FORMAT object makes concurrent callers parse one at
        // a time.
        synchronized (Mp4BoxParser.DATE_FORMAT) {
            try {
                return Mp4BoxParser.DATE_FORMAT.parse(text.trim()).getTime();
            } catch (ParseException e) {
                return Long.MAX_VALUE;
            }
        }
    }

    public static void log(ScheduledTask task, Object queue, String message) {
        // %-22s pads message with trailing spaces to at least 22 characters, so the colon and task
        // name line up across log lines.
        TaskRunner2.LOGGER.log(Level.FINE, queue + " " + String.format(Locale.US, "%-22s", message) + ": " + task.name);
    }

    /** A duration in nanoseconds as a right-aligned text in s, ms or µs, such as "  12 ms". */
    public static String formatNanos(long nanos) {
        String text;
        // The ±999500 bounds let a value round into the next unit rather than print as 1000:
        // 999499 ns gives "999 µs", but 999500 gives "1 ms". Negative values subtract the half
        // unit because integer division truncates toward zero. Both signs therefore round away
        // from zero: -1500 gives -2000/1000 = -2 µs, and 1500 gives 2 µs.
        if (nanos <= -999500000L) {
            text = ((nanos - 500000000L) / 1000000000L) + " s ";
        } else if (nanos <= -999500L) {
            text = ((nanos - 500000L) / 1000000L) + " ms";
        } else if (nanos <= 0L) {
            text = ((nanos - 500L) / 1000L) + " µs";
        } else if (nanos < 999500L) {
            text = ((nanos + 500L) / 1000L) + " µs";
        } else if (nanos < 999500000L) {
            text = ((nanos + 500000L) / 1000000L) + " ms";
        } else {
            // The trailing space after "s" gives all three units the same three-character width.
            text = ((nanos + 500000000L) / 1000000000L) + " s ";
        }
        // %6s left-pads to six characters, e.g. "12 ms" becomes " 12 ms"; longer text is kept
        // whole.
        return String.format(Locale.US, "%6s", text);
    }

    /**
     * The Cache-Control (and Pragma) directives of headers. The header text is kept only when a
     * single Cache-Control header gave all of them.
     */
    public static CachePolicy parse(Headers headers) {
        boolean noCache = false, noStore = false, isPrivate = false, isPublic = false;
        int maxAgeSeconds = -1;
        String headerValue = null;
        boolean canUseHeaderValue = true;
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (name.equalsIgnoreCase("Cache-Control")) {
                if (headerValue != null) {
                    canUseHeaderValue = false;
                } else {
                    headerValue = value;
                }
            } else if (name.equalsIgnoreCase("Pragma")) {
                canUseHeaderValue = false;
            } else {
                continue;
            }
            // Each comma-separated part is one directive, optionally name=argument. For example,
            // max-age = "60" gives directive max-age and argument 60 after trimming and unquoting.
            for (String part : value.split(",")) {
                String directive = part.trim();
                String argument = null;
                int eq = directive.indexOf('=');
                if (eq >= 0) {
                    argument = directive.substring(eq + 1).trim();
                    if (argument.length() >= 2 && argument.startsWith("\"") && argument.endsWith("\"")) {
                        argument = argument.substring(1, argument.length() - 1);
                    }
                    directive = directive.substring(0, eq).trim();
                }
                // Names match case-insensitively; directives not listed here, such as
                // must-revalidate, are ignored.
                if (directive.equalsIgnoreCase("no-cache")) {
                    noCache = true;
                } else if (directive.equalsIgnoreCase("no-store")) {
                    noStore = true;
                } else if (directive.equalsIgnoreCase("max-age") && argument != null) {
                    try {
                        // Clamps to 0..Integer.MAX_VALUE, so "-5" gives 0 and "99999999999" gives
                        // 2147483647. Non-numeric text or a value beyond long range falls to -1,
                        // meaning no max-age. A later max-age overwrites an earlier one.
                        maxAgeSeconds = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, Long.parseLong(argument)));
                    } catch (NumberFormatException e) {
                        maxAgeSeconds = -1;
                    }
                } else if (directive.equalsIgnoreCase("private")) {
                    isPrivate = true;
                } else if (directive.equalsIgnoreCase("public")) {
                    isPublic = true;
                }
            }
        }
        return new CachePolicy(noCache, noStore, maxAgeSeconds, isPrivate, isPublic, canUseHeaderValue ? headerValue : null);
    }
}
