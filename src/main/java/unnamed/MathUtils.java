package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The media helpers of Tags, and the conversions the location parser uses. */
public final class MathUtils extends Tags {

    private MathUtils() {
    }

    /** A UTC timestamp in milliseconds as "yyyy-MM-dd HH:mm:ss.SSS". */
    public static String timeOf(long timestampMs) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timestampMs));
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }
}
