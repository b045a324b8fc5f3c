/*
 * A clock whose default reads the wall clock, plus static helpers that are mostly thin wrappers
 * over Math, Arrays and the Android APIs. Coordinates convert between degrees and int fixed point
 * at 6,000,000 or 1,000,000 units per degree. Channel keys take the form
 * ch_<device>[_<sub>]_<channel>, and expressions are those keys in double quotes. Every check-box
 * binder funnels into setChecked, which syncs the box without firing its own listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.valrinia.app.ui.utils.CheckableImageButton;

import java.util.Arrays;
import java.util.Locale;

/**
 * A clock (its subclasses give the time) and the shared helpers: time and coordinate
 * conversions, channel keys and expressions, and check-box binding.
 */
public abstract class TimeUtil {
    /** Milliseconds in this clock's time base. */
    public long now() {
        // Subclasses override this to give their own time base.
        return System.currentTimeMillis();
    }

    // ---- time ----

    public static long elapsed(long now, long start) {
        return now - start;
    }

    public static long subtract(long a, long b) {
        return a - b;
    }

    public static long toRelative(long now, long offsetNanos) {
        return now - offsetNanos;
    }

    /** Nanoseconds since a reference, in milliseconds. */
    public static long elapsedSince(long nowNanos, long referenceNanos) {
        // Integer division truncates toward zero, so 2,999,999 ns gives 2 ms and -1,500,000 ns
        // gives -1 ms.
        return (nowNanos - referenceNanos) / 1000000L;
    }

    public static long relativeTime(long time, long start) {
        return time - start;
    }

    public static long fromMillis(long timeMs) {
        return timeMs;
    }

    /** Milliseconds to whole seconds. */
    public static long toSeconds(long timestampMs) {
        // This truncates toward zero: 1999 gives 1 and -1500 gives -1.
        return timestampMs / 1000L;
    }

    public static double convert(long timestampMs) {
        // This keeps the fraction, so 1500 gives 1.5.
        return timestampMs / 1000.0;
    }

    /** The session's length as h:mm:ss, or empty while it has no end. */
    public static String formatSessionDuration(AppContainer container, SessionInfo session) {
        if (session.startDate == null || session.endDate == null) return "";
        // A negative span, where the end is before the start, becomes 0. For example, 3,725,000 ms
        // gives 3725 s.
        long s = Math.max(0L, session.endDate.getTime() - session.startDate.getTime()) / 1000L;
        // 3725 s formats as "1:02:05". Hours do not wrap at 24, so 90,000 s gives "25:00:00".
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600L, s / 60L % 60L, s % 60L);
    }

    // ---- numbers and coordinates ----

    public static int round(double value) {
        // Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.round(value);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static int toFixed(double value) {
        return (int) Math.round(value);
    }

    public static boolean isFinite(double value) {
        // This is false for NaN and for both infinities.
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    /** A coordinate in the records' fixed point (6,000,000 units a degree), read as a double, to degrees. */
    public static double normalizeAngle(double fixed) {
        // 6,000,000 gives 1.0, and 123,000,000 gives 20.5.
        return fixed / 6E06;
    }

    /** Decimal degrees to the records' fixed point, 6,000,000 units a degree. */
    public static int toFixedPoint(double degrees) {
        // 12.5° gives 75,000,000. At ±180° the result is ±1,080,000,000, which fits in an int.
        return round(degrees * 6E06);
    }

    public static int encodeCoordinate(double degrees) {
        return round(degrees * 6E06);
    }

    /** The records' fixed point (6,000,000 units a degree) to degrees; MAX_VALUE means none. */
    public static double decodeCoordinate(int fixed) {
        // Integer.MAX_VALUE marks a missing coordinate and becomes NaN. toCoordinate below has no
        // such check.
        return fixed == Integer.MAX_VALUE ? Double.NaN : fixed / 6E06;
    }

    public static double toCoordinate(int fixed) {
        return fixed / 6E06;
    }

    public static int toMicroDegrees(double degrees) {
        // This uses 1,000,000 units per degree rather than 6,000,000, so 12.5° gives 12,500,000.
        return round(degrees * 1E06);
    }

    public static int toE6(double degrees) {
        return round(degrees * 1E06);
    }

    /** Degrees to radians. */
    public static double convertCoordinate(double degrees) {
        return Math.toRadians(degrees);
    }

    /** A distance in earth radians to degrees. */
    public static double convertDistance(double radians) {
        return Math.toDegrees(radians);
    }

    public static double scaled(double radians) {
        return Math.toDegrees(radians);
    }

    public static double[] copyOf(double[] values, int length) {
        return Arrays.copyOf(values, length);
    }

    public static float[] copyOf(float[] values, int length) {
        return Arrays.copyOf(values, length);
    }

    public static Bitmap decodeByteArray(int length, int width, byte[] data) throws java.io.IOException {
        // This decodes the first length bytes of data from offset 0. BitmapFactory returns null
        // when they are not an image.
        return BitmapFactory.decodeByteArray(data, 0, length);
    }

    // ---- channel keys and expressions ----

    /** The key of a channel: device, sub-device and channel. */
    public static String channelKey(int deviceId, int subDeviceId, int channelId) {
        StringBuilder b = new StringBuilder("ch_").append(deviceId);
        // The sub-device is left out when it is 0 or MAX_VALUE. (3, 0, 7) gives "ch_3_7", and (3,
        // 2, 7) gives "ch_3_2_7".
        if (subDeviceId != Integer.MAX_VALUE && subDeviceId != 0) b.append('_').append(subDeviceId);
        return b.append('_').append(channelId).toString();
    }

    public static String channelKey(int deviceId, int channelId) {
        // This never includes a sub-device, so it matches the three-argument form only when that
        // form omits one.
        return "ch_" + deviceId + "_" + channelId;
    }

    public static String keyOf(DeviceSelector selector) {
        // The device id comes from the selector's device type; the sub-device and channel come
        // from the selector itself.
        DeviceSelector2 d = selector.deviceType;
        return channelKey(d.id, selector.subDeviceId, selector.channelId);
    }

    public static String keyFor(int deviceId, int channelId) {
        return channelKey(deviceId, channelId);
    }

    public static String tag(int deviceId, int channelId) {
        return channelKey(deviceId, channelId);
    }

    public static String channelName(int deviceId, int channelId) {
        return channelKey(deviceId, channelId);
    }

    public static String channelRef(int deviceId) {
        return "ch_" + deviceId;
    }

    public static String compose(int deviceId, int channelId) {
        // The expression form is the key in double quotes, for example "\"ch_3_7\"".
        return quote(channelKey(deviceId, channelId));
    }

    public static String fieldExpression(int deviceId, int channelId) {
        return quote(channelKey(deviceId, channelId));
    }

    public static String channelExpression(int deviceId, int channelId) {
        return quote(channelKey(deviceId, channelId));
    }

    public static String subChannelExpression(int deviceId, int subDeviceId, int channelId) {
        // Unlike channelKey, this always includes the sub-device, even 0. (3, 0, 7) gives
        // "\"ch_3_0_7\"", while channelExpression(3, 7) gives "\"ch_3_7\"".
        return quote("ch_" + deviceId + "_" + subDeviceId + "_" + channelId);
    }

    public static String channelExpression(DeviceSelector selector) {
        return quote(keyOf(selector));
    }

    public static String formatChannel(DeviceSelector selector) {
        return channelExpression(selector);
    }

    public static String getElementUnit(DeviceSelector selector) {
        return keyOf(selector);
    }

    public static String describe(DeviceSelector selector) {
        return keyOf(selector);
    }

    /** The session's track and start, as a line of text. */
    public static String describe(AppContainer container, SessionInfo session) {
        StringBuilder b = new StringBuilder();
        // The ", " separator appears only when both parts are present. With neither part the
        // result is an empty string.
        if (session.trackName != null) b.append(session.trackName);
        if (session.startDate != null) {
            if (b.length() > 0) b.append(", ");
            // The date uses the default locale's date-only format.
            b.append(java.text.DateFormat.getDateInstance().format(session.startDate));
        }
        return b.toString();
    }

    public static String sourceLabel(DeviceSelector selector) {
        return keyOf(selector);
    }

    public static String fixedSourceLabel(int deviceId, int channelId) {
        return channelKey(deviceId, channelId);
    }

    /** The key of an IMU column: axis column of the device at index. */
    public static String formatColumn(int index, int column) {
        // This has the same shape as the two-argument channelKey, with the index in place of the
        // device.
        return "ch_" + index + "_" + column;
    }

    public static String quote(String key) {
        // Quote characters inside the key are not escaped.
        return "\"" + key + "\"";
    }

    public static String wrap(String expr) {
        return "(" + expr + ")";
    }

    public static String prepare(String key) {
        return key;
    }

    /** The rotation of three axis columns about a unit axis (x, y, z) by an angle. */
    public static String buildExpression(String x, String y, String z, String angle, String c1, String c2,
            String c3, int axis) {
        // Locale.US keeps the %d axis in ASCII digits. For example,
        // ("a","b","c","t","x","y","z",1) gives rotate(a, b, c, t, x, y, z, 1).
        return String.format(Locale.US, "rotate(%s, %s, %s, %s, %s, %s, %s, %d)", x, y, z, angle, c1, c2, c3, axis);
    }

    // ---- views ----

    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A non-zero resourceId means the attribute points to a colour resource, which is then
        // resolved. Otherwise value.data holds the colour directly.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    public static ColorStateList colorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /** Shows the toggle's state on the box and lets the box change it. */
    public static void bindCheckBox(CompoundButton box, AbstractToggle toggle) {
        setChecked(box, toggle);
    }

    public static void bindCheckbox(CompoundButton box, AbstractToggle toggle) {
        setChecked(box, toggle);
    }

    public static void bindCheckChange(CompoundButton box, AbstractToggle toggle) {
        setChecked(box, toggle);
    }

    public static void bindCheckedListener(CompoundButton box, AbstractToggle toggle) {
        setChecked(box, toggle);
    }

    public static void setCheckListener(CompoundButton box, AbstractToggle toggle) {
        setChecked(box, toggle);
    }

    public static void initCheckListener(CompoundButton box, AbstractToggle toggle) {
        setChecked(box, toggle);
    }

    public static void updateChecked(CompoundButton box, AbstractToggle toggle) {
        setChecked(box, toggle);
    }

    public static void updateCheckBox(CompoundButton box, AbstractToggle toggle) {
        setChecked(box, toggle);
    }

    public static void setChecked(CompoundButton box, AbstractToggle toggle) {
        // The listener is removed first, so setting the box's state cannot call back into the
        // toggle. Each call replaces any listener set earlier on the box.
        box.setOnCheckedChangeListener(null);
        box.setChecked(toggle.isChecked());
        box.setOnCheckedChangeListener((b, checked) -> {
            // The toggle is written only when its state actually differs, so matching states cause
            // no update.
            if (toggle.isChecked() != checked) toggle.setChecked(checked);
        });
    }

    public static void bindCheckChangeAction(AbstractToggle toggle, CheckableImageButton button) {
        // The toggle must also be a CheckChangeAction, or the cast throws ClassCastException.
        attachListener((CheckChangeAction) toggle, button);
    }

    public static void attachListener(CheckChangeAction action, CheckableImageButton button) {
        // The button shows the current state before the click listener is attached.
        updateButton(action, button);
        button.setOnClickListener(new CheckableClickListener(action, button));
    }

    public static void updateButton(CheckChangeAction action, CheckableImageButton button) {
        // This is a one-way sync from the action to the button; it does not change the action.
        button.setChecked(action.isChecked());
    }
}
