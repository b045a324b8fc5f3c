package unnamed;

import android.view.View;
import android.view.ViewGroup;
import java.math.BigDecimal;
import java.util.List;

/**
 * Static string, index and layout helpers. Its subclasses fill in the overridable hooks below:
 * the future and queue helpers their compare-and-set operations, and the corner shapes
 * buildPath. A hook that a subclass does not provide is unsupported.
 */
public abstract class StringUtil {

    public void setNext(WaiterNode node, WaiterNode next) {
        throw new UnsupportedOperationException();
    }

    public void setThread(WaiterNode node, Thread thread) {
        throw new UnsupportedOperationException();
    }

    public void setWaiter(WaiterNode node, Thread thread) {
        throw new UnsupportedOperationException();
    }

    public boolean casListeners(BaseChunk future, NodeRef expect, NodeRef update) {
        throw new UnsupportedOperationException();
    }

    public boolean casValue(BaseChunk future, Object expect, Object update) {
        throw new UnsupportedOperationException();
    }

    public boolean casWaiters(BaseChunk future, WaiterNode expect, WaiterNode update) {
        throw new UnsupportedOperationException();
    }

    public boolean casHead(BaseChunk future, NodeRef expect, NodeRef update) {
        throw new UnsupportedOperationException();
    }

    public boolean casItem(BaseChunk future, Object expect, Object update) {
        throw new UnsupportedOperationException();
    }

    public boolean casNext(BaseChunk future, WaiterNode expect, WaiterNode update) {
        throw new UnsupportedOperationException();
    }

    /** Adds this corner's outline to the path, for a corner of size x scaled by y. */
    public void buildPath(PathBuilder to, float x, float y) {
        throw new UnsupportedOperationException();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    /** Trimmed text, or null when nothing is left. */
    public static String normalize(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        return s.isEmpty() ? null : s;
    }

    public static String normalizeString(String s) {
        return normalize(s);
    }

    /** Text for one CSV cell: null becomes empty and line breaks become spaces. */
    public static String clean(String s) {
        return s == null ? "" : s.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    public static String asString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean matches(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean isSameString(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Null sorts first. */
    public static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    /** Case-insensitive, null first. */
    public static int compareStrings(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : String.CASE_INSENSITIVE_ORDER.compare(a, b);
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    /** Unit codes flagged in the sign bit are durations rather than times of day. */
    public static boolean isDuration(int code) {
        return (code & 0x80000000) != 0;
    }

    /** Unit codes flagged in the sign bit take the alternative unit. */
    public static boolean isAltUnit(int code) {
        return (code & 0x80000000) != 0;
    }

    /** The time units, 1 and 41. */
    public static boolean isTimeUnit(int unit) {
        int code = unit & 0x7fff;
        return code == 1 || code == 41;
    }

    /**
     * The displayString of the LocalizedString with this resource id, for the language
     * ("en-GB"), else for its base language ("en"), else null.
     */
    public static String getString(String key, String language, List strings) {
        if (strings == null) {
            return null;
        }
        String base = language == null ? null : language.split("-")[0];
        String fallback = null;
        for (Object o : strings) {
            LocalizedString s = (LocalizedString) o;
            if (!key.equals(s.resourceId) || s.languageCode == null) {
                continue;
            }
            if (s.languageCode.equalsIgnoreCase(language)) {
                return s.displayString;
            }
            if (fallback == null && s.languageCode.split("-")[0].equalsIgnoreCase(base)) {
                fallback = s.displayString;
            }
        }
        return fallback;
    }

    public static String format(String key, String language, List strings) {
        return getString(key, language, strings);
    }

    /** The inset of an active gauge's face: the 2-unit border. */
    public static ScaleFunction activeInset(ThemeResources resources) {
        return new ScaleFunction(ScaleFunction.ON_FIRST, resources.getDimension(10));
    }

    /** An active gauge's label: the band of dimension 14 plus 2 across its bottom. */
    public static ApiResult activeBorder(ThemeResources resources) {
        ApiResult result = new ApiResult();
        result.fontMetrics = FontMetrics.LABEL;
        result.motionPair = ShapePoint.createBottom(ScaleFunction.ofSecond(1.0f),
                new ScaleFunction(ScaleFunction.ON_FIRST, resources.getDimension(14) + 2.0f));
        return result;
    }

    /** An inactive gauge's label: low inside the circle. */
    public static ApiResult defaultBorder() {
        ApiResult result = new ApiResult();
        result.fontMetrics = FontMetrics.LABEL;
        MotionPair position = ShapePoint.createBottom(ScaleFunction.ofMinimum(0.5f), ScaleFunction.ofMinimum(0.1f));
        position.eighth = ScaleFunction.ofMinimum(0.1f);
        result.motionPair = position;
        return result;
    }

    /** Where a gauge's value text goes: a band across the lower half of the circle. */
    public static ApiResult valuePlacement() {
        ApiResult result = new ApiResult();
        MotionPair position = ShapePoint.createHalf(ScaleFunction.ofMinimum(0.5f), ScaleFunction.ofMinimum(0.2f));
        position.eighth = ScaleFunction.ofMinimum(0.2f);
        result.value = position;
        return result;
    }

    public static void setLayoutSuppressed(View view, boolean suppress) {
        ((ViewGroup) view).suppressLayout(suppress);
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        viewGroup.suppressLayout(suppress);
    }

    public static Class getJavaObjectType(ClassKey2 key) {
        Class type = key.type;
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == Integer.TYPE) return Integer.class;
        if (type == Long.TYPE) return Long.class;
        if (type == Boolean.TYPE) return Boolean.class;
        if (type == Double.TYPE) return Double.class;
        if (type == Float.TYPE) return Float.class;
        if (type == Character.TYPE) return Character.class;
        if (type == Byte.TYPE) return Byte.class;
        if (type == Short.TYPE) return Short.class;
        return Void.class;
    }

    /**
     * Parses a long number: the digits before any exponent are read in blocks of splitLen and
     * joined, and the exponent is applied last.
     */
    public static BigDecimal parseLargeDecimal(char[] ch, int len, int splitLen) {
        String s = new String(ch, 0, len);
        int e = Math.max(s.indexOf('e'), s.indexOf('E'));
        String mantissa = e < 0 ? s : s.substring(0, e);
        int exponent = e < 0 ? 0 : Integer.parseInt(s.substring(e + 1));
        boolean negative = mantissa.startsWith("-");
        if (negative || mantissa.startsWith("+")) {
            mantissa = mantissa.substring(1);
        }
        int dot = mantissa.indexOf('.');
        int scale = 0;
        if (dot >= 0) {
            scale = mantissa.length() - dot - 1;
            mantissa = mantissa.substring(0, dot) + mantissa.substring(dot + 1);
        }
        BigDecimal result = BigDecimal.ZERO;
        int step = Math.max(1, splitLen);
        for (int i = 0; i < mantissa.length(); i += step) {
            String block = mantissa.substring(i, Math.min(mantissa.length(), i + step));
            result = result.movePointRight(block.length()).add(new BigDecimal(block));
        }
        result = result.movePointLeft(scale).scaleByPowerOfTen(exponent);
        return negative ? result.negate() : result;
    }

    public static String formatIndexMessage(String desc, int index, int size) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        }
        return String.format("%s (%s) must be less than size (%s)", desc, index, size);
    }

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(formatIndexMessage("index", index, size));
        }
        return index;
    }

    public static void checkIndex(int index, int size) {
        checkElementIndex(index, size);
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        Assertions.checkPositionIndexes(start, end, size);
    }

    public static void checkRange(int from, int to, int size) {
        checkPositionIndexes(from, to, size);
    }
    /** A new local track named from the resources, centred at location when one is given; the caller stores it. */
    public static Track2 createTrack(FileStorage strings, TrackStorage storage, com.google.android.gms.maps.model.LatLng location) {
        Track2 track = new Track2();
        track.name = strings.context.getString(com.valrinia.app.R.string.new_track_title);
        track.modifiedTime = System.currentTimeMillis();
        if (location != null) {
            track.centerLatitude = location.latitude;
            track.centerLongitude = location.longitude;
        }
        return track;
    }

    /** Tells the fragment each channel of the list: its selector, flags (bit 1 disabled) and place. */
    public static void applyChannels(MotionRecorder recorder, ChannelMap channels) {
        for (int i = 0; i < channels.entries.size(); i++) {
            ChannelRef ref = (ChannelRef) channels.entries.get(i);
            DeviceSelector2 selector = ref.selector;
            recorder.addDeviceMetadata(selector.id, selector.model, selector.type, selector.index, ref.flags, i);
        }
    }

    /** Hands the fragment the filter calls (FilterCall) in order, then has it update its filters. */
    public static void fill(MotionRecorder recorder, java.util.ArrayList calls) {
        for (Object call : calls) {
            ((FilterCall) call).applyTo(recorder);
        }
        recorder.updateFilters();
    }

    /** Hands the fragment one filter call, then has it update its filters. */
    public static void apply(MotionRecorder recorder, FilterCall call) {
        call.applyTo(recorder);
        recorder.updateFilters();
    }
}
