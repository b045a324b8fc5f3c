package unnamed;

import java.util.Base64;

/** Time, coordinate and text conversions shared by the device sessions and exporters. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }

    /**
     * The realtime difference for a UTC time in milliseconds taken now: System.nanoTime() minus
     * that time in nanoseconds, so (System.nanoTime() - difference) / 1000000 reads UTC
     * milliseconds later on.
     */
    public static long toClockTime(long timestampMs) {
        return System.nanoTime() - timestampMs * 1000000L;
    }

    /** Base64 text to bytes. */
    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }

    /** Bytes to Base64 text. */
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** The lap timer's channel of a channel code. */
    public static DeviceSelector encode(int code) {
        return new DeviceSelector(MapperChainFactory.PRIMARY, code);
    }

    /** The gauge expression that reads a channel. */
    public static String format(DeviceSelector selector) {
        return TimeUtil.channelExpression(selector);
    }

    /** The gauge expression that reads the lap timer's channel of a channel code. */
    public static String channelExpression(int code) {
        return format(encode(code));
    }

    /** The lap timer's channel, as sourceRef(20) reads its elapsed time. */
    public static String sourceRef(int code) {
        return channelExpression(code);
    }

    /** The same channel of the device every session holds (DeviceSelector.TIME for 20). */
    public static String altRef(int code) {
        return TimeUtil.channelExpression(new DeviceSelector(DeviceSelector2.DEFAULT, code));
    }

    /** The first expression while it has a value, else the second. */
    public static String selectValue(String first, String fallback) {
        return "if(isNaN(" + first + "), " + fallback + ", " + first + ")";
    }

    /** An expression in brackets, to stand as one term. */
    public static String toExpr(String expression) {
        return TimeUtil.wrap(expression);
    }

    /** The gauge expression that reads a channel of a device type (1 the position source). */
    public static String makeExpr(int deviceType, int channel) {
        return TimeUtil.channelExpression(new DeviceSelector(new DeviceSelector2(deviceType), channel));
    }

    /** An NMEA ddmm.mmmm (or dddmm.mmmm) value to decimal degrees, keeping its sign. */
    public static double convertCoordinate(double nmea) {
        double magnitude = Math.abs(nmea);
        double degrees = Math.floor(magnitude / 100.0);
        double result = degrees + (magnitude - degrees * 100.0) / 60.0;
        return nmea < 0 ? -result : result;
    }

    /** Decimal degrees to the records' fixed point, 6,000,000 units a degree. */
    public static int toFixedPoint(double degrees) {
        return round(degrees * 6E06);
    }

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    public static boolean isValidCoordinate(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }
}
