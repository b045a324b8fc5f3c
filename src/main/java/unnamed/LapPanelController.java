/*
 * Builds and owns a lap list presenter that is set up from the session text size, and passes
 * selection changes on to the grid and to a replay callback. attachRefresh cancels any pending
 * refresh task and posts it again after 250 ms, so a burst of calls yields a single refresh.
 * applyTrack selects the given track, or sets Integer.MAX_VALUE when it is null, then notifies the
 * grid adapter and the selection callback if they are set.
 */
package unnamed;

import android.content.SharedPreferences;

import com.valrinia.app.ui.gridview.GridView;

public final class LapPanelController {
    public final ChannelContext presenter;
    public final ValueHolder refreshHost;
    public final Channel listener;
    public final boolean detached;
    public final boolean invalidLapsVisible;
    public final DispatchRunnable refreshTask;
    public ValueHolder gridHost;
    public IndexedCallback selection;

    public LapPanelController(AppContainer container, TransferManager transferManager, Channel listener, boolean bl) {
        this.detached = bl;
        this.listener = listener;
        this.refreshHost = container.components.createHolder();
        this.refreshTask = new DispatchRunnable(this, 7);
        this.invalidLapsVisible = container.settings.getBoolean("isInvalidLapsVisible");
        // Text size factor from the session preferences, defaulting to 1.0. It is applied to both
        // the presenter and its formatter before layout.
        float f = ((SharedPreferences)container.getPreferences("uiprefs_session").target).getFloat("textSizeFactor", 1.0f);
        ChannelContext controller = new ChannelContext(container, container.fileStorage, container.cacheStore, new PrefsEditor(this, 24), transferManager, 3, true);
        this.presenter = controller;
        controller.textScale = f;
        controller.formatter.setTextSizeFactor(f);
        controller.updateLayout();
        if (listener != null) {
            // The initial selection comes from the given listener, if there is one.
            controller.selectedIndex = controller.indexOf(listener);
        }
        controller.refresh();
    }

    public static void attachRefresh(LapPanelController controller) {
        ValueHolder host = controller.refreshHost;
        DispatchRunnable callback = controller.refreshTask;
        host.removeCallback(callback);
        host.postDelayed2(callback, 250);
    }

    public static void applyTrack(LapPanelController controller, Channel visible) {
        ChannelContext p = controller.presenter;
        if (visible != null) {
            p.selectedIndex = p.indexOf(visible);
        } else {
            p.selectedIndex = Integer.MAX_VALUE;
        }
        ValueHolder host = controller.gridHost;
        if (host != null) {
            ((GridView)host.second).adapter.observable.notifyChanged();
        }
        IndexedCallback listener = controller.selection;
        if (listener != null) {
            Channel track = visible;
            ReplayController replayController = (ReplayController) listener.target;
            int lapIdx = listener.index;
            // Message 12 is sent before onLapChanged, which receives the track, the callback's
            // stored index and 3.
            replayController.messenger.send(12, 1, 0);
            replayController.onLapChanged(track, lapIdx, 3);
        }
    }
}
