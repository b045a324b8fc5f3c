package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** Shared helpers of the HTTP client: timeouts, quiet closing, draining and constants. */
public final class Durations {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] DEFAULT = EMPTY_BYTES;
    public static final String libraryName = "Http";
    /** Matches a host that is an IP address (IPv6 or dotted IPv4) rather than a name. */
    public static final ValueHolder3 IPV6_PATTERN =
            new ValueHolder3(Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)"), 0);

    private Durations() {
    }

    /** Returns a timeout in milliseconds as an int; 0 means none. */
    public static int checkDuration(long millis) {
        if (millis < 0L) {
            throw new IllegalStateException("timeout < 0");
        }
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        return (int) millis;
    }

    public static int checkedMillis(long millis) {
        return checkDuration(millis);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    /** Reads the source to its end within timeoutMillis; true when it was drained in time. */
    public static boolean discard(Source source, int timeoutMillis) {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        Buffer2 skipped = new Buffer2();
        try {
            while (System.nanoTime() < deadline) {
                if (source.read(skipped, 8192L) == -1L) {
                    return true;
                }
                skipped.clear();
            }
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
