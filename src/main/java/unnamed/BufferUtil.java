package unnamed;

import android.os.Bundle;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Range checks for byte buffers, the parts of a packed channel code, and hex text.
 * A channel code keeps its type in the low 15 bits, an index (count) in bits 15 to 22, a group
 * (position, unit) in bits 23 to 30, and the difference flag in bit 31.
 */
public final class BufferUtil {
    /** Selects which options this instance stands for; 2 is the default sign-in options. */
    public final int kind;

    /** The names of the channel inputs of a gauge display, in the order they are searched. */
    public static final String[] CHANNEL_KEYS = {"generic", "xAxis", "yAxis"};

    public BufferUtil(int kind) {
        this.kind = kind;
    }

    /**
     * One tx3g subtitle sample (a 16-bit length, then UTF-8 text): its "yyyy-MM-dd HH:mm:ss" stamp
     * and, when the text names "GPS (longitude, latitude, ...)", that position.
     */
    public static SubtitleCue parseCue(byte[] data) throws java.io.IOException {
        if (data.length < 2) {
            throw new java.io.IOException("short subtitle sample");
        }
        int length = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        if (length > data.length - 2) {
            throw new java.io.IOException("bad subtitle length");
        }
        String all = new String(data, 2, length, java.nio.charset.StandardCharsets.UTF_8);
        SubtitleCue cue = new SubtitleCue();
        java.util.regex.Matcher stamp = java.util.regex.Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}").matcher(all);
        if (stamp.find()) {
            cue.text = stamp.group();
            cue.valid = true;
        }
        java.util.regex.Matcher gps = java.util.regex.Pattern.compile("GPS\\s*\\(\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)").matcher(all);
        if (gps.find()) {
            cue.positionType = 1;
            cue.longitude = Double.parseDouble(gps.group(1));
            cue.latitude = Double.parseDouble(gps.group(2));
        }
        return cue;
    }

    /**
     * Stand-in: the binary layout of a drone video's telemetry sample is not shown by the code, so
     * no frame is decoded and the importer skips the sample.
     */
    public static TelemetryFrame parseFrame(byte[] data) {
        return null;
    }

    /**
     * Stand-in: the layout of a "-session.bin" file is not shown by the code, so it is refused and
     * the caller keeps no session date.
     */
    public static void readSession(java.io.InputStream in, String name, SessionInfo info) throws java.io.IOException {
        throw new java.io.IOException("unknown session file layout: " + name);
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of range 0.." + size);
        }
    }

    /** The index part of a channel code. */
    public static int getMiddle(int code) {
        return (code >>> 15) & 0xff;
    }

    /** The group part of a channel code. */
    public static int getHigh(int code) {
        return (code >>> 23) & 0xff;
    }

    /** Type low with index middle, no group. */
    public static int packLowMiddle(int low, int middle) {
        return (low & 0x7fff) | ((middle & 0xff) << 15);
    }

    /** code with its group replaced by high. */
    public static int packWithHigh(int code, int high) {
        return (code & ~(0xff << 23)) | ((high & 0xff) << 23);
    }

    /** code with its index replaced by index. */
    public static int withIndex(int code, int index) {
        return (code & ~(0xff << 15)) | ((index & 0xff) << 15);
    }

    public static int withGroup(int code, int group) {
        return packWithHigh(code, group);
    }

    public static int withPosition(int code, int position) {
        return packWithHigh(code, position);
    }

    public static int indexed(int code, int position) {
        return packWithHigh(code, position);
    }

    public static int makeTag(int code, int group) {
        return withGroup(code, group);
    }

    public static int channelKey(int code, int group) {
        return withGroup(code, group);
    }

    public static int makeSubTag(int code, int index) {
        return withIndex(code, index);
    }

    public static int indexedKey(int code, int index) {
        return withIndex(code, index);
    }

    public static int getIndex(int code) {
        return getMiddle(code);
    }

    public static int extractIndex(int code) {
        return getMiddle(code);
    }

    public static int count(int code) {
        return getMiddle(code);
    }

    public static int getGroup(int code) {
        return getHigh(code);
    }

    public static int unitCode(int code) {
        return getHigh(code);
    }

    /** Hex digits of bytes, upper case; spaced puts a space between bytes. */
    public static String format(boolean spaced, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (spaced && i > 0) {
                sb.append(' ');
            }
            sb.append(String.format(Locale.US, "%02X", bytes[i] & 255));
        }
        return sb.toString();
    }

    /** Bytes of hex text such as "41 0C" or "410C"; null for null. Throws NumberFormatException on other text. */
    public static byte[] parseHex(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replace(" ", "");
        if (digits.length() % 2 != 0) {
            throw new NumberFormatException(text);
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** As parseHex, but null for text that is not hex. */
    public static byte[] parseBytes(String text) {
        try {
            return parseHex(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A whole number, decimal or with a 0x prefix hexadecimal. */
    public static long parseNumber(String text) {
        return Long.decode(text.trim());
    }

    public static double parseDecimal(String text) {
        return Double.parseDouble(text.trim().replace(',', '.'));
    }

    public static String formatDecimal(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value) ? Long.toString((long) value) : Double.toString(value);
    }

    /** Sets the seek bar's range, position and enabled state from model and reports the user's moves to it. */
    public static void bindSeekBar(SeekBar seekBar, MediaTrack model) {
        setSeekBarListener(seekBar, model);
        updateSeekBar(seekBar, model);
    }

    public static void setSeekBarListener(SeekBar seekBar, final MediaTrack model) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    model.seekTo(progress + Math.round(model.getMinimumValue()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                model.onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                model.onSeekEnd();
            }
        });
    }

    public static void updateSeekBar(SeekBar seekBar, MediaTrack model) {
        seekBar.setMax(Math.round(model.getMaximumValue() - model.getMinimumValue()));
        setProgress(seekBar, model);
        seekBar.setEnabled(model.isEnabled());
    }

    public static void setProgress(SeekBar seekBar, MediaTrack model) {
        int progress = Math.round(model.getValue() - model.getMinimumValue());
        if (seekBar.getProgress() != progress) {
            seekBar.setProgress(progress);
        }
    }

    /** The storage place with the given id; else the first available one; else the first; null for none. */
    public static StorageFolder findStorage(String id, ArrayList locations) {
        StorageFolder available = null;
        for (Object item : locations) {
            StorageFolder location = (StorageFolder) item;
            if (id != null && id.equals(location.getId()) && location.isAvailable()) {
                return location;
            }
            if (available == null && location.isAvailable()) {
                available = location;
            }
        }
        if (available != null) {
            return available;
        }
        return locations.isEmpty() ? null : (StorageFolder) locations.get(0);
    }

    public static StorageFolder findFolder(String id, ArrayList locations) {
        return findStorage(id, locations);
    }

    /** Writes the camera's centre and zoom into state. */
    public static void saveState(Bundle state, MapController camera) {
        state.putDouble("mapCenterLatitude", camera.getCenterLatitude());
        state.putDouble("mapCenterLongitude", camera.getCenterLongitude());
        state.putFloat("mapZoomLevel", camera.getZoomLevel());
    }

    /** Moves the camera to the centre and zoom kept in state; what state lacks (or holds as NaN) stays. */
    public static void restoreState(Bundle state, MapController camera) {
        if (state == null) {
            return;
        }
        double latitude = state.getDouble("mapCenterLatitude", Double.NaN);
        double longitude = state.getDouble("mapCenterLongitude", Double.NaN);
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            camera.setCenter(latitude, longitude);
        }
        float zoom = state.getFloat("mapZoomLevel", Float.NaN);
        if (!Float.isNaN(zoom)) {
            camera.setZoomLevel(zoom);
        }
    }

    /**
     * Whether a channel has values: a difference channel (high bit of the code set) only on the
     * main slot while a comparison runs, any other channel always.
     */
    public static boolean isAvailable(int code, boolean comparisonSlot, boolean comparing) {
        return (code & Integer.MIN_VALUE) == 0 || comparing && !comparisonSlot;
    }

    /**
     * The emoji metadata list of an OpenType font: the flat buffer that the "Emji" entry of the
     * font's "meta" table points at.
     */
    public static EmojiMetadataReader readMetadata(java.nio.ByteBuffer font) throws java.io.IOException {
        java.nio.ByteBuffer bb = font.duplicate().order(java.nio.ByteOrder.BIG_ENDIAN);
        int numTables = bb.getShort(4) & 0xffff;
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            int record = 12 + i * 16;
            if (bb.getInt(record) == 0x6D657461) {
                metaOffset = bb.getInt(record + 8) & 0xffffffffL;
                break;
            }
        }
        if (metaOffset < 0) {
            throw new java.io.IOException("Cannot read metadata.");
        }
        int meta = (int) metaOffset;
        long numDataMaps = bb.getInt(meta + 12) & 0xffffffffL;
        for (int i = 0; i < numDataMaps; i++) {
            int map = meta + 16 + i * 12;
            if (bb.getInt(map) == 0x456D6A69) {
                int start = meta + bb.getInt(map + 4);
                java.nio.ByteBuffer list = font.duplicate();
                list.position(start);
                list = list.slice().order(java.nio.ByteOrder.LITTLE_ENDIAN);
                EmojiMetadataReader reader = new EmojiMetadataReader();
                reader.byteBuffer = list;
                reader.index = list.getInt(0);
                reader.vtableStart = reader.index - list.getInt(reader.index);
                reader.vtableSize = list.getShort(reader.vtableStart);
                return reader;
            }
        }
        throw new java.io.IOException("Cannot read metadata.");
    }
}
