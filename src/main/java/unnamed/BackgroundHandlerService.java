/*
 * Holds a shared lock object and a volatile Handler reference, so a handler set on one thread is
 * seen by others; construction passes 0 to IntParser.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executors;

public final class BackgroundHandlerService extends IntParser {
    public final Object lock = new Object();
    public volatile Handler handler;

    public BackgroundHandlerService() {
        super(0);
        Executors.newFixedThreadPool(
                4, new NamedThreadFactory());
    }

}
