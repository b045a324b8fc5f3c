/*
 * Thread-local supplying per-thread defaults by kind: a strict GMT date formatter, a Random,
 * Boolean.FALSE, or zero for any other kind.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class LocalDefaults extends ThreadLocal {
    public final int kind;

    public LocalDefaults(int i) {
        this.kind = i;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                // A separate formatter per thread is needed because SimpleDateFormat keeps mutable
                // state. Non-lenient parsing rejects out-of-range fields instead of rolling them
                // over.
                DateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(HttpDateUtil.GMT);
                return simpleDateFormat;
            case 1:
                return new Random();
            case 2:
                return Boolean.FALSE;
            default:
                return Long.valueOf(0);
        }
    }
}
