/*
 * Formats a Date value as a UTC timestamp with milliseconds and hands the text to the encoding
 * context's string writer.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes a Date as an RFC 3339 string in UTC, with milliseconds. */
public final class DateAdapter implements ow2 {
    private static final DateFormat FORMAT;

    static {
        FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void a(Object value, Object context) throws IOException {
        String text;
        // SimpleDateFormat keeps mutable state while it formats, so the one shared instance is
        // locked for each call.
        synchronized (FORMAT) {
            text = FORMAT.format((Date) value);
        }
        ((ValueEncoderContext) context).encodeString(text);
    }
}
