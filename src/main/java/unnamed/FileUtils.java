package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Process;
import android.text.InputFilter;
import android.text.method.TransformationMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * The base of the emoji text helpers (a helper left off does nothing to the text) and of the
 * resolved types, and the shared file, angle and number helpers.
 */
public abstract class FileUtils {
    /** 10^0 to 10^18. */
    public static final long[] powers10 = new long[19];
    public static boolean computeFitChecked;
    public static Method computeFitMethod;

    /**
     * 10^-d for d from -324 to 292, as two longs of 63 bits each (high first) of a 126-bit value
     * rounded up; the powers of two are left to the caller's shift.
     */
    public static final long[] cachedPowers = new long[1234];

    static {
        long p = 1L;
        for (int i = 0; i < powers10.length; i++, p *= 10L) powers10[i] = p;
        BigInteger five = BigInteger.valueOf(5);
        BigInteger pow5 = BigInteger.ONE;
        for (int i = 648; i >= 0; i -= 2, pow5 = pow5.multiply(five)) {
            putPower(i, pow5.shiftRight(pow5.bitLength() - 126).add(BigInteger.ONE));
        }
        pow5 = five;
        for (int i = 650; i < cachedPowers.length; i += 2, pow5 = pow5.multiply(five)) {
            putPower(i, BigInteger.ONE.shiftLeft(pow5.bitLength() + 125).divide(pow5).add(BigInteger.ONE));
        }
    }

    private static void putPower(int index, BigInteger value) {
        cachedPowers[index] = value.shiftRight(63).longValue() & Long.MAX_VALUE;
        cachedPowers[index + 1] = value.longValue() & Long.MAX_VALUE;
    }

    public FileUtils(int kind) {
    }

    public boolean isEnabled() {
        return false;
    }

    public void updateTransformation(boolean enabled) {
    }

    public void setEnabled(boolean enabled) {
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return method;
    }

    public InputFilter[] wrapInputFilters(InputFilter[] filters) {
        return filters;
    }

    // ---- angles ----

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    public static double toCoordinate(double degrees) {
        return Math.toRadians(degrees);
    }

    public static boolean isValid(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isValidValue(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** An angle in radians into 0..2 pi. */
    public static double normalizeDegrees(double radians) {
        double twoPi = 2.0 * Math.PI;
        double r = radians % twoPi;
        return r < 0.0 ? r + twoPi : r;
    }

    /** A bearing in radians to degrees in 0..360. */
    public static double normalizeAngle(double radians) {
        double d = Math.toDegrees(radians) % 360.0;
        return d < 0.0 ? d + 360.0 : d;
    }

    /** The high 64 bits of the unsigned 128-bit product of a and b. */
    public static long multiplyHighUnsigned(long a, long b) {
        return Math.multiplyHigh(a, b) + ((a >> 63) & b) + ((b >> 63) & a);
    }

    // ---- checks ----

    public static void checkGlError() {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) throw new IllegalStateException("GL error: " + GLU.gluErrorString(error));
    }

    public static void checkCondition(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    // ---- files ----

    public static File[] listFiles(File dir) {
        return dir.listFiles();
    }

    /** The files in dir, none when it can't be listed. */
    public static File[] listChildren(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    public static void copyTo(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    /** An MP4 file's length in seconds from its mvhd box; NaN without the box or a timescale. */
    public static double readDuration(FileInputStream stream) throws IOException {
        CharacteristicHolder file = new CharacteristicHolder(stream);
        GpmfTrack mvhd = ((GpmfTrack) file.root).findChild("moov/mvhd");
        if (mvhd == null) {
            return Double.NaN;
        }
        byte[] data = mvhd.readData(file, 128);
        boolean wide = (data[0] & 255) == 1;
        long timescale = ByteReader.readUnsigned(data, wide ? 20 : 12, 4, false);
        long duration = wide ? ByteReader.readLong(24, data) : ByteReader.readUnsigned(data, 16, 4, false);
        return timescale > 0L ? (double) duration / timescale : Double.NaN;
    }

    /** "?k=v&..." with the keys and values URL-encoded, or "" for no parameters. */
    public static String queryString(Map params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder b = new StringBuilder();
        try {
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                b.append(b.length() == 0 ? '?' : '&').append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return b.toString();
    }

    /** A new session folder under root, named by the date (yyyyMMdd_HHmmss) and made on disk. */
    public static File sessionFolder(File root, java.util.Date date) {
        File folder = new File(root, new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(date));
        folder.mkdirs();
        return folder;
    }
    /**
     * A file name for a session: prefix (else "session"), its track name, its start as
     * yyyyMMdd_HHmmss, the fragment number unless all fragments (Integer.MAX_VALUE), the time
     * unless Long.MAX_VALUE, then the suffix when given.
     */
    public static String buildName(TransferManager session, int fragment, String prefix, String suffix, long time) {
        StringBuilder name = new StringBuilder(prefix != null ? prefix : "session");
        String track = session.getTrackName();
        if (track != null && !track.isEmpty()) {
            name.append('_').append(Preconditions2.sanitizeFileName(track));
        }
        long start = session.getFirstTime();
        if (start != Long.MAX_VALUE) {
            name.append('_').append(new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date(start)));
        }
        if (fragment != Integer.MAX_VALUE) {
            name.append('_').append(fragment + 1);
        }
        if (time != Long.MAX_VALUE) {
            name.append('_').append(time);
        }
        if (suffix != null) {
            name.append(suffix);
        }
        return name.toString();
    }

    /**
     * Copies a session folder into the app's sessions folder, under a name no other session holds.
     * Returns the copy, or null when the folder cannot be copied.
     */
    public static File copySession(AppContainer app, File dir) {
        File sessions = AnnotationMapBuilder.createStorageDirectories(app.appContext).getFolder(11);
        if (sessions == null || !dir.isDirectory()) {
            return null;
        }
        File target = Preconditions2.uniqueFile(sessions, dir.getName(), "");
        try {
            FileOperations.copyDirectory(dir, target);
        } catch (IOException e) {
            return null;
        }
        return target;
    }

    /**
     * The filter calls that bring a fragment's channels in line with the session's settings: each
     * recorded channel delayed by its delay, a position channel shifted and a channel with a gyro
     * bias corrected. With preserve set the channels stay as recorded and none are made.
     */
    public static java.util.ArrayList buildSessionCalls(RaceSessionTable recorded, SessionFragment session, boolean preserve) {
        java.util.ArrayList calls = new java.util.ArrayList();
        if (preserve) {
            return calls;
        }
        for (Object value : recorded.getValues()) {
            DeviceSelector2 layout = ((ContainerNode) value).layout;
            int id = layout.id;
            calls.addAll(buildChannelCalls(recorded, id, session.getFloatValue(id)));
            if (layout.type == DeviceSelector2.POSITION.type) {
                calls.add(new FilterCall(FilterCall.SHIFT, id, 0, String.format(java.util.Locale.US, "%.7f,%.7f",
                        session.getMinValue(id), session.getMaxValue(id)), 0, 0));
            }
            calls.addAll(buildCalibrationCalls(id, session.getStatus(id)));
        }
        return calls;
    }

    /**
     * One delay call for each column of the channel, by delayS seconds (NaN for none, as 0); none
     * when the table lacks the channel.
     */
    public static java.util.ArrayList buildChannelCalls(RaceSessionTable recorded, int id, float delayS) {
        java.util.ArrayList calls = new java.util.ArrayList();
        ContainerNode node = recorded.tracker.getById(id);
        if (node == null) {
            return calls;
        }
        int delayMs = Float.isNaN(delayS) ? 0 : Math.round(delayS * 1000.0f);
        for (Object child : node.children) {
            ChannelEntry2 entry = (ChannelEntry2) child;
            calls.add(new FilterCall(FilterCall.DELAY, id, entry.type,
                    TimeUtil.quote(TimeUtil.wrap(TimeUtil.prepare(TimeUtil.formatColumn(id, entry.type)))), delayMs, entry.flags));
        }
        return calls;
    }

    /** The call that takes gyro bias "x,y,z" off rotation-rate channel id; none without a bias. */
    public static java.util.ArrayList buildCalibrationCalls(int id, Vector3 bias) {
        java.util.ArrayList calls = new java.util.ArrayList();
        if (bias != null) {
            calls.add(new FilterCall(FilterCall.BIAS, id, 0, String.format(java.util.Locale.US, "%.6f,%.6f,%.6f",
                    bias.values[0], bias.values[1], bias.values[2]), 0, 0));
        }
        return calls;
    }

    /**
     * The call that computes orientation channel id from acceleration channel accelId and
     * rotation-rate channel rateId; the rate comes in less its bias (buildCalibrationCalls).
     */
    public static java.util.ArrayList buildSpatialCalls(int id, int accelId, int rateId, Vector3 bias) {
        java.util.ArrayList calls = new java.util.ArrayList();
        calls.add(new FilterCall(FilterCall.ORIENTATION, id, 0, accelId + "," + rateId, 0, 0));
        return calls;
    }

    /** The call that moves position channel id by "latitude,longitude" degrees. */
    public static FilterCall buildRange(int id, float latitude, float longitude) {
        return new FilterCall(FilterCall.SHIFT, id, 0, String.format(java.util.Locale.US, "%.7f,%.7f", latitude, longitude), 0, 0);
    }

    /** The next CBOR item: a text string (StringKey) or false/true (TypeCode). */
    public static DataItem readItem(ItemReader reader) throws CborException {
        int initial = reader.readByte();
        int info = initial & 0x1f;
        switch (DataItem.getMajorType((byte) initial)) {
            case 3: {
                long length = reader.readArgument(info);
                if (length > Integer.MAX_VALUE) {
                    throw new CborException("String too long");
                }
                byte[] bytes = new byte[(int) length];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) reader.readByte();
                }
                return new StringKey(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
            }
            case 7:
                if (info == 20 || info == 21) {
                    return new TypeCode(info == 21);
                }
                throw new CborException("Unsupported simple value " + info);
            default:
                throw new CborException("Unsupported major type " + DataItem.getMajorType((byte) initial));
        }
    }
}
