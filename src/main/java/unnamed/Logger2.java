package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * A small holder with three roles: a "PlayCore" logger under a tag, a product of a billing
 * details query (productId), and the fixed separator a SplitIterator splits at.
 */
public class Logger2 {
    public final String tag;
    public String productId;
    public String separator;

    public Logger2(String tag) {
        this.tag = tag;
    }

    public Logger2() {
        this(null);
    }

    /** The message with its arguments filled in, after the tag. */
    public static void log(String tag, String format, Object[] args) {
        String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
        String text = tag + " : " + message;
        Log.e("PlayCore", text);
    }

    public void debug(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", 3)) {
            Log.d("PlayCore", this.tag + " : " + String.format(Locale.US, format, args));
        }
    }
}
