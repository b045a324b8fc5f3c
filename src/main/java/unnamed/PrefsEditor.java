package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;

/**
 * Several small jobs, selected by kind: 6 wraps a SharedPreferences.Editor (editor, prefsEditor
 * and rawEditor are that editor), 7 runs one animation frame of the AnimationScheduler host,
 * 15 forwards classic Bluetooth scan results to its DeviceScanPresenter host; the
 * (maxIdle, keepAlive, unit) form is the HTTP client's connection pool, whose state is delegate;
 * the TextView form holds the emoji helper of a text view.
 */
public final class PrefsEditor implements Runnable {
    private static final PrefsEditor CURRENT = new PrefsEditor(null, -1);

    public final int kind;
    public final Object host;
    public final Object editor;
    public final Object prefsEditor;
    public final Object rawEditor;
    public Object delegate;
    public Object helper;
    /** The reporting settings in force; null when none were given. */
    public Object settings;

    public PrefsEditor(Object host, int kind) {
        this.kind = kind;
        this.host = host;
        this.editor = kind == 6 ? host : null;
        this.prefsEditor = this.editor;
        this.rawEditor = this.editor;
    }

    public PrefsEditor(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this(null, 0);
        this.delegate = new ConnectionPool(TaskRunner2.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit);
    }

    public PrefsEditor(TextView textView) {
        this(textView, 1);
        this.helper = new EmojiFilterHelper(textView);
    }

    /** The process-wide instance. */
    public static PrefsEditor current() {
        return CURRENT;
    }

    public final void putString(String key, String value) {
        ((SharedPreferences.Editor) this.editor).putString(key, value);
    }

    public final void putInt(String key, int value) {
        ((SharedPreferences.Editor) this.editor).putInt(key, value);
    }

    public final void put(String key, Integer value) {
        ((SharedPreferences.Editor) this.editor).putInt(key, value.intValue());
    }

    public final void apply() {
        ((SharedPreferences.Editor) this.editor).apply();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                ((AnimationScheduler) this.host).postFrameTask.run();
                return;
            default:
                return;
        }
    }
}
