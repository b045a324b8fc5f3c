package unnamed;

import java.util.TimeZone;

/**
 * The time zone of HTTP dates, which are always written in GMT.
 */
public final class HttpDateUtil {
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    private HttpDateUtil() {
    }
}
