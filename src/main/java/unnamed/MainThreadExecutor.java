/*
 * Pairs a SubtitleDecoderFactory with a Looper; one shared instance bound to the main looper is
 * built when the class loads.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadExecutor {
    public static final MainThreadExecutor main;
    public final SubtitleDecoderFactory executor;
    public final Looper looper;

    static {
        SubtitleDecoderFactory factory = new SubtitleDecoderFactory(9);
        Looper looper = Looper.getMainLooper();
        main = new MainThreadExecutor(factory, looper);
    }

    /**
     * Static initializers run in textual order, so main is already set when DEFAULT copies it.
     */
    public static final MainThreadExecutor DEFAULT = main;

    public MainThreadExecutor(SubtitleDecoderFactory executor, Looper looper) {
        super();
        this.executor = executor;
        this.looper = looper;
    }
}
