package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Process;
import android.view.View;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Shared helpers: permission checks, view visibility, reading numbers out of byte buffers, trap
 * ranks and colour-science constants. Instances are the base of the view helpers (ViewUtilsApi).
 */
public class PermissionChecker {
    /** D65 white point, XYZ. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    /** XYZ to CAM16 RGB. */
    public static final float[][] rgbMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldFetched;

    public final int kind;

    public PermissionChecker(int kind) {
        this.kind = kind;
    }

    public void setViewAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public float getViewAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public void onTypefaceLoaded(Typeface typeface) {
    }

    public void notifyIndex(int index) {
    }

    public void notifyResult(int result) {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    /** Every method but GET and HEAD may carry a request body. */
    public static boolean permitsBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static boolean isFlagSet(int flags) {
        return (flags & 1) != 0;
    }

    /** Trap ranks: 1 start, 2 finish, 3 start/finish, 4 split, 5 standing start. */
    public static boolean isStart(int rank) {
        return rank == 1 || rank == 3 || rank == 5;
    }

    public static boolean isFinish(int rank) {
        return rank == 2 || rank == 3;
    }

    public static boolean isSplit(int rank) {
        return rank == 4;
    }

    public static boolean isStartMarker(int rank) {
        return isStart(rank);
    }

    public static boolean isFinishMarker(int rank) {
        return isFinish(rank);
    }

    public static boolean isSplitMarker(int rank) {
        return isSplit(rank);
    }

    /** Y of middle gray, that is of L* 50. */
    public static float middleGrayLuminance() {
        double ft = (50.0 + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        return (float) (100.0 * (ft3 > 216.0 / 24389.0 ? ft3 : (116.0 * ft - 16.0) / (24389.0 / 27.0)));
    }

    /** Little-endian signed 32-bit value. */
    public static int readInt(int offset, byte[] data) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    /** Little-endian IEEE single. */
    public static float readFloat(int offset, byte[] data) {
        return Float.intBitsToFloat(readInt(offset, data));
    }

    /** Little-endian IEEE double. */
    public static double readFixed(int offset, byte[] data) {
        return Double.longBitsToDouble(readLongValue(data, offset, 8, false));
    }

    public static long readLongValue(byte[] data, int offset, int length, boolean bigEndian) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            int b = data[bigEndian ? offset + i : offset + length - 1 - i] & 0xFF;
            value = value << 8 | b;
        }
        return value;
    }

    /** A zero-terminated ASCII string in a fixed-size field. */
    public static String readString(int offset, int length, byte[] data) {
        int end = offset;
        while (end < offset + length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Little-endian signed 16-bit value. */
    public static int readShortAt(int offset, byte[] data) {
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
    }

    /** Big-endian unsigned 16-bit value. */
    public static int readUInt16(int offset, byte[] data) {
        return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
    }

    /** Big-endian 64-bit value. */
    public static long readInt64(int offset, byte[] data) {
        return readLongValue(data, offset, 8, true);
    }

    public static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        int read = 0;
        while (read < count) {
            int n = in.read(bytes, read, count - read);
            if (n < 0) {
                throw new EOFException("Not enough bytes to read: " + count);
            }
            read += n;
        }
        return bytes;
    }

    /**
     * Segmented messages: a first segment has the high bit of byte 0 clear and holds the total
     * message length in the low 7 bits of byte 0 and in byte 1; a continuation segment has the
     * high bit set and its index in the low 5 bits. The payload follows the header.
     */
    public static int readLength(byte[] data) {
        if (data.length < 2) {
            return -1;
        }
        return (data[0] & 0x7F) << 8 | (data[1] & 0xFF);
    }

    public static int payloadLength(byte[] data) {
        return readLength(data);
    }

    public static byte[] extractPayload(boolean first, byte[] data) {
        int header = first ? 2 : 1;
        if (data.length < header) {
            return null;
        }
        byte[] payload = new byte[data.length - header];
        System.arraycopy(data, header, payload, 0, payload.length);
        return payload;
    }

    public static byte[] extractSegment(boolean first, byte[] data) {
        return extractPayload(first, data);
    }

    /** The FLAC block size in samples for block-size code n, or -1 for a reserved code. */
    public static int readBlockSize(int n, AtomReader reader) {
        switch (n) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (n - 2);
            case 6:
                return reader.readUnsignedByte() + 1;
            case 7:
                return reader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (n - 8);
            default:
                return -1;
        }
    }

    public static String formatLinkName(FileStorage strings, ChannelInfo2 channel) {
        return describeChannel(strings, channel);
    }

    /** A video is named by its file name. */
    public static String describeChannel(FileStorage strings, ChannelInfo2 channel) {
        return channel.filename;
    }

    /** Family 0 is the rounded corner. */
    public static CornerTreatment createCornerTreatment(int family) {
        return new CornerTreatment();
    }
}
