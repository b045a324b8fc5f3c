package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Base of the window and font callbacks (each subclass overrides the hooks it serves), and static
 * helpers: display density, message formatting, OBD PID bytes and hex text.
 */
public class FeatureRegistry {
    /**
     * One 53-byte GPS record of an Insta360 trailer, little-endian: seconds (8 bytes), milliseconds
     * (2), fix ('A' valid), latitude, 'N'/'S', longitude, 'E'/'W', speed (m/s), heading and
     * altitude as doubles. Null when the record has no fix.
     */
    public static MotionSample parseGpsRecord(byte[] record) {
        java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(record).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        long seconds = buf.getLong();
        int millis = buf.getShort() & 0xFFFF;
        if (buf.get() != 'A') return null;
        MotionSample sample = new MotionSample();
        sample.time = seconds * 1000L + millis;
        sample.latitude = buf.getDouble();
        if (buf.get() == 'S') sample.latitude = -sample.latitude;
        sample.longitude = buf.getDouble();
        if (buf.get() == 'W') sample.longitude = -sample.longitude;
        sample.speed = buf.getDouble();
        sample.heading = buf.getDouble();
        sample.altitude = buf.getDouble();
        return sample;
    }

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

    /** Keeps a list's rows within 600 dp of its width, centred, through its side padding. */
    public static void refreshLayout(androidx.recyclerview.widget.RecyclerView view) {
        int side = Math.max(0, (view.getWidth() - Math.round(600 * getDensity(view))) / 2);
        if (view.getPaddingLeft() != side || view.getPaddingRight() != side) {
            view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
        }
    }

    /** The built-in map's own copy of its fragment's arguments, handed to the layers that draw tiles. */
    public static Bundle create(Bundle arguments) {
        return arguments != null ? new Bundle(arguments) : new Bundle();
    }

    /** The area of a w by h view inside its padding, where its content is drawn. */
    public static CropRect computeBounds(View view, int w, int h) {
        return new CropRect(view.getPaddingLeft(), view.getPaddingTop(), w - view.getPaddingRight(), h - view.getPaddingBottom());
    }

    public static float getDensity(View view) {
        return getDensity(view.getContext());
    }

    /** The bottom system window inset of the view's window; 0 before it is attached. */
    public static int getBottomInset(View view) {
        android.view.WindowInsets insets = view.getRootWindowInsets();
        return insets != null ? insets.getSystemWindowInsetBottom() : 0;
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

    /** The maps service's camera update factory, set when a map view delegate is made. */
    public static CameraUpdateFactoryDelegate cameraUpdateFactory;

    public static BinderProxyBase getDelegate() {
        return checkNotNull(cameraUpdateFactory, "CameraUpdateFactory is not initialized");
    }

    /** A camera update that moves to the point, keeping the zoom. */
    public static MediaAdapter newLatLng(LatLng latLng) {
        try {
            BinderProxyBase factory = getDelegate();
            Parcel data = factory.obtainParcel();
            ParcelWriter.writeParcelable(data, latLng);
            Parcel reply = factory.transactForReply(data, 8);
            RemoteObject update = RemoteObjectStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return new MediaAdapter(update);
        } catch (RemoteException e) {
            throw new BadParcelableException(e);
        }
    }

    /** A camera update that sets the zoom level, keeping the center. */
    public static MediaAdapter zoomTo(float zoom) {
        try {
            BinderProxyBase factory = getDelegate();
            Parcel data = factory.obtainParcel();
            data.writeFloat(zoom);
            Parcel reply = factory.transactForReply(data, 4);
            RemoteObject update = RemoteObjectStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return new MediaAdapter(update);
        } catch (RemoteException e) {
            throw new BadParcelableException(e);
        }
    }
}
