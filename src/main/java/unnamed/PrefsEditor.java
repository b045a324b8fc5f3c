package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Several small jobs, selected by kind: 6 wraps a SharedPreferences.Editor (editor, prefsEditor
 * and rawEditor are that editor), 7 runs one animation frame of the AnimationScheduler host,
 * 15 forwards classic Bluetooth scan results to its DeviceScanPresenter host; the
 * (maxIdle, keepAlive, unit) form is the HTTP client's connection pool, whose state is delegate;
 * the TextView form holds the emoji helper of a text view; 23 takes the clicks on the lap table
 * cells of its ChannelRowBinder host, and 24 is the lap table callback of a LapPanelController
 * (a lap clicked is selected; its settings are those of the session screen).
 */
public final class PrefsEditor implements Runnable, ResultCallback3, ChangeCallback, ValueMapper {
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

    /** Kind 22: true when an imported file is a video, which the import copies into the app's storage. */
    public final boolean accepts(FileSourceBase source) {
        return ThemeUtils.isVideoFile(source.getTitle());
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

    /** The connection pool form: closes and drops every pooled connection that no call is using. */
    public final void evictAll() {
        Iterator it = ((ConnectionPool) this.delegate).connections.iterator();
        while (it.hasNext()) {
            Connection connection = (Connection) it.next();
            synchronized (connection) {
                if (!connection.calls.isEmpty()) {
                    continue;
                }
                it.remove();
                connection.noNewExchanges = true;
            }
            if (connection.socket != null) {
                Durations.closeQuietly(connection.socket);
            }
        }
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

    /** Kind 23: a lap cell opens its menu, a value cell the analysis at that value, a session cell its analysis. */
    @Override
    public final void onResult2(OverlayView overlay, Object from) {
        ChannelRowBinder binder = (ChannelRowBinder) this.host;
        ItemPayload payload = (ItemPayload) overlay.getPayload();
        if (payload.channel != null && payload.selector == null) {
            binder.onChannelSet.onEvent(payload.channel, overlay);
        } else if (payload.channel != null) {
            binder.onChannelSet.onDoubleEvent(binder.transferManager, payload.channel, payload.value, payload.selector);
        } else if (payload.session != null) {
            binder.onChannelSet.onNumericEvent(binder.transferManager, payload.session.sessionData.sessionId, payload.value, payload.selector);
        }
    }

    /** The session screen's preferences; null while the panel's table is being built (it refreshes again once set). */
    private InputContentHolder panelPrefs() {
        ChannelContext table = ((LapPanelController) this.host).presenter;
        return table != null ? table.container.getPreferences("uiprefs_session") : null;
    }

    private void selectLap(Channel lap) {
        LapPanelController panel = (LapPanelController) this.host;
        LapPanelController.applyTrack(panel, lap);
        LapPanelController.attachRefresh(panel);
    }

    @Override
    public final void onEvent(Channel channel, Object anchor) {
        selectLap(channel);
    }

    @Override
    public final void onNumericEvent(TransferManager transferManager, int chk, double numeric, DeviceSelector deviceSelector) {
    }

    @Override
    public final String translateLabel(String key) {
        InputContentHolder prefs = panelPrefs();
        return prefs != null ? ((SharedPreferences) prefs.target).getString(key, null) : null;
    }

    @Override
    public final void onRangeChanged(TransferManager transferManager, LegStats prev, LegStats legStats) {
        selectLap(legStats != null ? legStats.owner : prev != null ? prev.owner : null);
    }

    @Override
    public final void onDoubleEvent(TransferManager transferManager, Channel c, double numeric, DeviceSelector deviceSelector) {
        selectLap(c);
    }

    @Override
    public final void onPropertySet(String key, String value) {
        PrefsEditor editor = panelPrefs().createEditor();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public final boolean isEnabled() {
        InputContentHolder prefs = panelPrefs();
        return prefs != null && ((SharedPreferences) prefs.target).getBoolean("isRelativeTimes", false);
    }

    @Override
    public final boolean isVisible() {
        return ((LapPanelController) this.host).invalidLapsVisible;
    }

    /** Kind 20 (host a camera's HTTP stream): whether the camera answered its status request with a body. */
    @Override
    public final Object apply2(Object statusBody) {
        return Boolean.valueOf(statusBody != null);
    }
}
