package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Base of the window and font callbacks (each subclass overrides the hooks it serves), and static
 * helpers: display density, message formatting, OBD PID bytes and hex text.
 */
public class FeatureRegistry {
    public final int kind;

    public FeatureRegistry(int kind) {
        this.kind = kind;
    }

    public void setLightStatusBar(boolean light) {
    }

    public void setLightNavigationBar(boolean light) {
    }

    public void onFontRetrievalFailed(int reason) {
    }

    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getDensity(View view) {
        return getDensity(view.getContext());
    }

    public static float density(Context context) {
        return getDensity(context);
    }

    public static float getScale(Context context) {
        return getDensity(context);
    }

    public static boolean isComparison(int slot) {
        return ViewModes.isComparison(slot);
    }

    /** Whether slot draws in the dimmed colors of a comparison. */
    public static boolean isDarkTheme(int slot) {
        return ViewModes.isComparison(slot);
    }

    /** Copies every entry of from into to. */
    public static void copyBundle(Bundle from, Bundle to) {
        if (from != null && to != null) {
            to.putAll(from);
        }
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static boolean compareAndSet(AtomicReferenceFieldUpdater updater, Object target, Object expect, Object update) {
        return updater.compareAndSet(target, expect, update);
    }

    /** Puts each argument in place of the next %s; arguments left over are added in brackets. */
    public static String format(String template, Object... args) {
        StringBuilder sb = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            sb.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        sb.append(template, start, template.length());
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /** A PID as the hex command text: 256 gives "0100". */
    public static String toHex(long pid) {
        String hex = Long.toHexString(pid).toUpperCase(Locale.US);
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        return hex.length() < 4 ? "00".concat(hex) : hex;
    }

    public static String toHexString(long pid) {
        return toHex(pid);
    }

    /** The bytes a reply to pid starts with: the mode plus 0x40, then the PID bytes. */
    public static byte[] toBytes(long pid) {
        byte[] bytes = BufferUtil.parseHex(toHex(pid));
        bytes[0] = (byte) (bytes[0] + 0x40);
        return bytes;
    }

    public static byte[] buildQuery(long pid) {
        return toBytes(pid);
    }

    /** Whether the first length bytes of buffer start with prefix. */
    public static boolean startsWith(byte[] buffer, int length, byte[] prefix) {
        if (length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (buffer[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean matches(byte[] buffer, int length, byte[] prefix) {
        return startsWith(buffer, length, prefix);
    }

    public static boolean matchesAt(byte[] buffer, int length, byte[] prefix) {
        return startsWith(buffer, length, prefix);
    }

    public static String formatInteger(long value) {
        return Long.toString(value);
    }

    public static String formatNumber(long value) {
        return Long.toString(value);
    }
}
