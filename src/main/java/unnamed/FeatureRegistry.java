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

    /** First bytes of an ART baseline profile (.prof) and of its metadata (.profm). */
    public static final byte[] profileMagic = {'p', 'r', 'o', 0};
    public static final byte[] metadataMagic = {'p', 'r', 'm', 0};
    public static final byte[] PROFILE_V010_P = {'0', '1', '0', 0};
    public static final byte[] METADATA_V001_N = {'0', '0', '1', 0};
    public static final byte[] METADATA_V002 = {'0', '0', '2', 0};
    public static final int METHOD_HOT = 1;
    public static final int METHOD_STARTUP = 1 << 1;
    public static final int METHOD_POST_STARTUP = 1 << 2;

    /**
     * The dex files of a version 010 profile (after its magic and version): a dex count, the sizes
     * of the zlib body, then per dex a header (key, class count, hot method region size, checksum,
     * method count) followed by the hot methods, the class ids and the startup bitmap.
     */
    public static DexProfileData[] readProfile(java.io.InputStream in, byte[] version, String apkName) throws java.io.IOException {
        if (!java.util.Arrays.equals(version, PROFILE_V010_P)) {
            throw new IllegalStateException("Unsupported version");
        }
        int count = in.read();
        java.io.InputStream data = readBody(in);
        DexProfileData[] lines = new DexProfileData[Math.max(count, 0)];
        int[] hotRegionSizes = new int[lines.length];
        for (int i = 0; i < lines.length; i++) {
            int keySize = (int) readUInt(data, 2);
            int classCount = (int) readUInt(data, 2);
            hotRegionSizes[i] = (int) readUInt(data, 4);
            long checksum = readUInt(data, 4);
            int methodCount = (int) readUInt(data, 4);
            String key = new String(PermissionChecker.readBytes(data, keySize), java.nio.charset.StandardCharsets.UTF_8);
            lines[i] = new DexProfileData(apkName, key, checksum, methodCount, new int[classCount], new java.util.TreeMap<>());
        }
        for (int i = 0; i < lines.length; i++) {
            DexProfileData line = lines[i];
            int end = data.available() - hotRegionSizes[i];
            int method = 0;
            while (data.available() > end) {
                method += (int) readUInt(data, 2);
                line.methods.put(method, METHOD_HOT);
                for (int caches = (int) readUInt(data, 2); caches > 0; caches--) {
                    readUInt(data, 2);
                    int mapSize = data.read();
                    // 6 and 7 mark missing types and megamorphic calls, which list no classes.
                    if (mapSize == 6 || mapSize == 7) {
                        continue;
                    }
                    for (; mapSize > 0; mapSize--) {
                        data.read();
                        for (int classes = data.read(); classes > 0; classes--) {
                            readUInt(data, 2);
                        }
                    }
                }
            }
            if (data.available() != end) {
                throw new IllegalStateException("Read too much data during profile line parse");
            }
            line.classes = readClasses(data, line.classes.length);
            java.util.BitSet bitmap = java.util.BitSet.valueOf(PermissionChecker.readBytes(data, bitmapSize(line.numMethodIds)));
            for (int m = 0; m < line.numMethodIds; m++) {
                int flags = (bitmap.get(m) ? METHOD_STARTUP : 0) | (bitmap.get(m + line.numMethodIds) ? METHOD_POST_STARTUP : 0);
                if (flags != 0) {
                    Integer old = line.methods.get(m);
                    line.methods.put(m, (old != null ? old : 0) | flags);
                }
            }
        }
        return lines;
    }

    /**
     * Merges the class ids of a metadata file (after its magic and version) into the profile's dex
     * files; the classes replace the profile's only when the output is version 001.
     */
    public static DexProfileData[] readMetadata(java.io.InputStream in, byte[] version, byte[] desiredVersion, DexProfileData[] profile) throws java.io.IOException {
        if (!java.util.Arrays.equals(version, METADATA_V002)) {
            throw new IllegalStateException("Unsupported meta version");
        }
        int count = (int) readUInt(in, 2);
        java.io.InputStream data = readBody(in);
        if (data.available() == 0) {
            return new DexProfileData[0];
        }
        if (count != profile.length) {
            throw new IllegalStateException("Mismatched number of dex files found in metadata");
        }
        for (int i = 0; i < count; i++) {
            int keySize = (int) readUInt(data, 2);
            String key = new String(PermissionChecker.readBytes(data, keySize), java.nio.charset.StandardCharsets.UTF_8);
            readUInt(data, 4);
            int classCount = (int) readUInt(data, 2);
            DexProfileData line = null;
            for (DexProfileData candidate : profile) {
                if (candidate.dexName.equals(key)) {
                    line = candidate;
                }
            }
            if (line == null) {
                throw new IllegalStateException("Missing profile key: " + key);
            }
            int[] classes = readClasses(data, classCount);
            if (java.util.Arrays.equals(desiredVersion, METADATA_V001_N)) {
                line.classes = classes;
            }
        }
        return profile;
    }

    /**
     * Writes the body of a profile of the version (010 only) after its magic and version; false for
     * a version it cannot write.
     */
    public static boolean writeProfile(java.io.OutputStream out, byte[] version, DexProfileData[] lines) throws java.io.IOException {
        if (!java.util.Arrays.equals(version, PROFILE_V010_P)) {
            return false;
        }
        java.io.ByteArrayOutputStream headers = new java.io.ByteArrayOutputStream();
        java.io.ByteArrayOutputStream bodies = new java.io.ByteArrayOutputStream();
        for (DexProfileData line : lines) {
            java.io.ByteArrayOutputStream hot = new java.io.ByteArrayOutputStream();
            int last = 0;
            for (java.util.Map.Entry<Integer, Integer> method : line.methods.entrySet()) {
                if ((method.getValue() & METHOD_HOT) != 0) {
                    writeUInt(hot, method.getKey() - last, 2);
                    writeUInt(hot, 0, 2);
                    last = method.getKey();
                }
            }
            byte[] key = profileKey(line.apkName, line.dexName).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            writeUInt(headers, key.length, 2);
            writeUInt(headers, line.classes.length, 2);
            writeUInt(headers, hot.size(), 4);
            writeUInt(headers, line.dexChecksum, 4);
            writeUInt(headers, line.numMethodIds, 4);
            headers.write(key);
            hot.writeTo(bodies);
            int lastClass = 0;
            for (int id : line.classes) {
                writeUInt(bodies, id - lastClass, 2);
                lastClass = id;
            }
            byte[] bitmap = new byte[bitmapSize(line.numMethodIds)];
            for (java.util.Map.Entry<Integer, Integer> method : line.methods.entrySet()) {
                int m = method.getKey();
                if ((method.getValue() & METHOD_STARTUP) != 0) {
                    bitmap[m / 8] |= (byte) (1 << (m % 8));
                }
                if ((method.getValue() & METHOD_POST_STARTUP) != 0) {
                    int bit = m + line.numMethodIds;
                    bitmap[bit / 8] |= (byte) (1 << (bit % 8));
                }
            }
            bodies.write(bitmap);
        }
        headers.write(bodies.toByteArray());
        byte[] body = headers.toByteArray();
        java.io.ByteArrayOutputStream compressed = new java.io.ByteArrayOutputStream();
        java.util.zip.Deflater deflater = new java.util.zip.Deflater(java.util.zip.Deflater.BEST_SPEED);
        try (java.util.zip.DeflaterOutputStream zip = new java.util.zip.DeflaterOutputStream(compressed, deflater)) {
            zip.write(body);
        } finally {
            deflater.end();
        }
        out.write(lines.length);
        writeUInt(out, body.length, 4);
        writeUInt(out, compressed.size(), 4);
        compressed.writeTo(out);
        return true;
    }

    /** The key a version 010 profile names a dex file by: the apk, "!" and the dex, or the apk alone for classes.dex. */
    public static String profileKey(String apkName, String dexName) {
        if (apkName == null || apkName.isEmpty()) {
            return dexName.replace(':', '!');
        }
        if (dexName.equals("classes.dex")) {
            return apkName;
        }
        if (dexName.contains("!") || dexName.contains(":")) {
            return dexName.replace(':', '!');
        }
        if (dexName.endsWith(".apk")) {
            return dexName;
        }
        return apkName + "!" + dexName;
    }

    /** Bytes of a startup bitmap: two bits a method, rounded up to whole bytes. */
    public static int bitmapSize(int methodCount) {
        return ((methodCount * 2) + 7 & ~7) / 8;
    }

    public static int[] readClasses(java.io.InputStream in, int count) throws java.io.IOException {
        int[] classes = new int[count];
        int last = 0;
        for (int i = 0; i < count; i++) {
            last += (int) readUInt(in, 2);
            classes[i] = last;
        }
        return classes;
    }

    /** A little-endian unsigned number of size bytes. */
    /** The compressed body that follows a profile or metadata header, which must end the file. */
    private static java.io.InputStream readBody(java.io.InputStream in) throws java.io.IOException {
        long uncompressedSize = readUInt(in, 4);
        long compressedSize = readUInt(in, 4);
        byte[] body = inflate(PermissionChecker.readBytes(in, (int) compressedSize), (int) uncompressedSize);
        if (in.read() > 0) {
            throw new IllegalStateException("Content found after the end of file");
        }
        return new java.io.ByteArrayInputStream(body);
    }

    public static long readUInt(java.io.InputStream in, int size) throws java.io.IOException {
        byte[] bytes = PermissionChecker.readBytes(in, size);
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static void writeUInt(java.io.OutputStream out, long value, int size) throws java.io.IOException {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >> (8 * i)) & 0xFF);
        }
    }

    public static byte[] inflate(byte[] compressed, int size) throws java.io.IOException {
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        try {
            inflater.setInput(compressed);
            byte[] result = new byte[size];
            int read = 0;
            while (!inflater.finished() && !inflater.needsDictionary() && read < size) {
                int n = inflater.inflate(result, read, size - read);
                if (n == 0 && inflater.needsInput()) {
                    break;
                }
                read += n;
            }
            if (read != size || !inflater.finished()) {
                throw new IllegalStateException("Inflated data does not match its size");
            }
            return result;
        } catch (java.util.zip.DataFormatException e) {
            throw new IllegalStateException(e.getMessage());
        } finally {
            inflater.end();
        }
    }

    public static float getDensity(View view) {
        return getDensity(view.getContext());
    }

    /**
     * Binds a colour swatch to its model: hidden without one or while the model is hidden, and
     * filled with the model's colour when it is a ColorBase.
     */
    public static void bindFlag(View view, TrackBase track, boolean darker) {
        view.setVisibility(track != null && track.isVisible() ? View.VISIBLE : View.GONE);
        if (track != null) {
            view.setEnabled(track.isEnabled());
            if (track instanceof ColorBase) {
                view.setBackground(ColorUtil.createBackground(((ColorBase) track).getColor(), darker));
            }
        }
    }

    /** The bottom system window inset of the view's window; 0 before it is attached. */
    public static int getBottomInset(View view) {
        android.view.WindowInsets insets = view.getRootWindowInsets();
        return insets != null ? insets.getSystemWindowInsetBottom() : 0;
    }

    /** Pads the bottom of the view by the bottom system inset; a padding that already fits is left alone. */
    public static void applyBottomInset(View view) {
        int inset = getBottomInset(view);
        if (view.getPaddingBottom() != inset) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), inset);
        }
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

    /**
     * Shows a colour swatch model (a ColorBase) on a view: hidden without one, else shown, and with
     * paint set its colour becomes the view's background.
     */
    public static void bindColor(View view, TrackBase color, boolean paint) {
        view.setVisibility(color == null ? View.GONE : View.VISIBLE);
        if (color != null && paint) {
            view.setBackgroundColor(((ColorBase) color).getColor());
        }
    }
}
