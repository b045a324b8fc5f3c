package unnamed;

import android.os.BaseBundle;

import com.valrinia.app.ui.analysis.AnalysisActivity;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Presenter of the analysis screen. It loads a recorded session and replays it in panels: 1 the
 * graph, 2 and 3 the videos, 4 the map, 5 the xy graph, 6 the analysis settings, 7 the session
 * settings and 8 the playback toolbar. The source type tells where it was opened from: 2 a lap,
 * 3 a range between two traps, 4 a statistic, 5 a video and 6 a whole session.
 */
public final class ReplayController extends AbstractPlaybackFragment {
    public final AppContainer appContainer;
    public final ActivityNavigator navigator;
    public final AnalysisActivity analysisActivity;
    public final ReplayState replay = new ReplayState();
    /** The panels that can be shown, in their order on screen. */
    public final List visiblePanels = Arrays.asList(7, 6, 2, 3, 4, 5, 1, 8);
    /** The panels offered as menu toggles. */
    public final List menuPanels = Arrays.asList(6, 7);
    public final HashSet<Integer> enabledPanels = new HashSet<>();
    public PanelLayoutHelper panelLayout;
    /** The video window's presenter, set while one is shown. */
    public Reference videoPresenterRef;
    /** The settings window's type and the comparison it edits. */
    public int windowType = 6;
    public int viewOrder = 1;

    public TransferManager sessionStore;
    public ChannelController controller;
    public ChannelController messenger;
    public ComparisonTask samplers;
    public int sourceType;
    public SessionKind mode;
    /** The arguments still to apply once the screen starts; null when none are pending. */
    public CoStateBundle restoreArgs;
    public ArrayList sessions = new ArrayList();
    public ArrayList<RaceSession> raceSessions = new ArrayList<>();
    public ArrayList<ChannelInfo2> channelInfos = new ArrayList<>();
    public boolean multiSelect;
    public int selectedId = Integer.MAX_VALUE;
    public String selectedName;
    public int startTrapIndex = Integer.MAX_VALUE;
    public int finishTrapIndex = Integer.MAX_VALUE;
    public GeoBounds startTrap;
    public GeoBounds finishTrap;
    public Lap primaryLap;
    public Lap comparisonLap;
    public int comparisonMode;
    public String videoFilename;
    public VideoOverlayPresenter listener;
    public boolean playing;

    public ReplayController(AppContainer appContainer, ActivityNavigator navigator, AnalysisActivity analysisActivity) {
        super();
        this.appContainer = appContainer;
        this.navigator = navigator;
        this.analysisActivity = analysisActivity;
    }

    /**
     * The arguments that open the analysis of the session at path in folder folderId.
     * Integer.MAX_VALUE, a null name or stats and NaN mean "not given" and leave their key out.
     */
    public static CoStateBundle createAnalysisArgs(AppContainer app, int folderId, String path, int sourceType,
            int fragmentId, int lapNumber, int startTrapIndex, int finishTrapIndex, String videoFilename,
            double time, DeviceSelector channel) {
        CoStateBundle args = app.createSaveState();
        args.putInt("sessionFolderId", folderId);
        args.putString("sessionPath", path);
        args.putInt("sourceType", sourceType);
        if (fragmentId != Integer.MAX_VALUE) {
            args.putInt("sessionFragmentId", fragmentId);
        }
        if (lapNumber != Integer.MAX_VALUE) {
            args.putInt("primaryLapNumber", lapNumber);
        }
        args.putInt("startTrapIndex", startTrapIndex);
        args.putInt("finishTrapIndex", finishTrapIndex);
        if (videoFilename != null) {
            args.putString("videoFilename", videoFilename);
        }
        if (!Double.isNaN(time)) {
            args.putDouble("time", time);
        }
        if (channel != null) {
            args.putString("channel", app.getJsonStore().toJson(channel, DeviceSelector.class, false));
        }
        return args;
    }

    public static CoStateBundle buildRequest(AppContainer app, int folderId, String path, int sourceType,
            int fragmentId, int lapNumber, int startTrapIndex, int finishTrapIndex, String videoFilename,
            double time, DeviceSelector channel) {
        return createAnalysisArgs(app, folderId, path, sourceType, fragmentId, lapNumber, startTrapIndex,
                finishTrapIndex, videoFilename, time, channel);
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle saved) {
        BaseBundle bundle = args.bundle;
        sessionStore = appContainer.deviceStorage.findSession(bundle.getString("sessionPath"), bundle.getInt("sessionFolderId", 0));
        if (sessionStore == null) {
            return false;
        }
        sourceType = bundle.getInt("sourceType", 6);
        mode = sourceType == 5 ? SessionKind.None : sourceType == 6 ? SessionKind.Session : SessionKind.Fragment;
        ArrayList<Integer> panels = saved != null ? saved.bundle.getIntegerArrayList("panels") : null;
        if (panels != null) {
            enabledPanels.addAll(panels);
        } else {
            enabledPanels.addAll(sourceType == 5 ? Arrays.asList(1, 2, 8) : Arrays.asList(1, 4, 8));
        }
        if (saved != null) {
            multiSelect = saved.bundle.getBoolean("multiSelect", false);
        }
        panelLayout = new PanelLayoutHelper(enabledPanels);
        controller = messenger = new ChannelController(appContainer, sessionStore);
        samplers = new ComparisonTask(appContainer, controller);
        samplers.load();
        raceSessions = sessionStore.collectSessions(false, true, false, true);
        selectedId = bundle.getInt("sessionFragmentId", raceSessions.isEmpty() ? Integer.MAX_VALUE
                : ((RaceSession) raceSessions.get(0)).sessionData.sessionId);
        selectedName = (saved != null ? saved : args).bundle.getString("selectedChannel");
        videoFilename = bundle.getString("videoFilename");
        restoreArgs = saved != null ? saved : args;
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle state = appContainer.createSaveState();
        state.putIntegerList("panels", enabledPanels);
        state.putBoolean("multiSelect", multiSelect);
        if (selectedId != Integer.MAX_VALUE) {
            state.putInt("sessionFragmentId", selectedId);
        }
        state.putString("selectedChannel", selectedName);
        state.putString("videoFilename", videoFilename);
        state.putInt("startTrapIndex", startTrapIndex);
        state.putInt("finishTrapIndex", finishTrapIndex);
        ReplayState.Laps laps = replay.session.timing.laps;
        if (primaryLap != null) {
            state.putInt("primaryLapNumber", laps.items.indexOf(primaryLap));
        }
        if (comparisonLap != null) {
            state.putInt("comparisonLapNumber", laps.items.indexOf(comparisonLap));
        }
        state.putDouble("time", controller.target);
        return state;
    }

    @Override
    public final void onStart() {
        new SessionRestoreRunnable(this, 0).run();
    }

    @Override
    public final void onDestroy() {
        if (controller != null) {
            controller.scheduler.removeCallback(controller.callback);
        }
        if (samplers != null) {
            samplers.release();
        }
    }

    /** Closes the settings windows first; true when Up or back only did that. */
    public final boolean isFragmentMode() {
        if (enabledPanels.contains(6) || enabledPanels.contains(7)) {
            enabledPanels.remove(6);
            enabledPanels.remove(7);
            panelLayout = new PanelLayoutHelper(enabledPanels);
            analysisActivity.updatePanels();
            return true;
        }
        return false;
    }

    /** Shows the settings window (panel 6) for window windowType and comparison viewOrder. */
    public final void openWindow(int windowType, int viewOrder) {
        this.windowType = windowType;
        this.viewOrder = viewOrder;
        if (enabledPanels.contains(6)) {
            enabledPanels.remove(6);
            analysisActivity.updatePanels();
        }
        setPanelEnabled(6, true);
    }

    /** True while the saved or launch state is still to be applied. */
    public final boolean isBusy() {
        return restoreArgs != null;
    }

    public final boolean isPanelEnabled(int panel) {
        return enabledPanels.contains(panel);
    }

    public final void setPanelEnabled(int panel, boolean enabled) {
        if (enabled == enabledPanels.contains(panel)) {
            return;
        }
        if (enabled) {
            enabledPanels.add(panel);
        } else {
            enabledPanels.remove(panel);
        }
        panelLayout = new PanelLayoutHelper(enabledPanels);
        analysisActivity.updatePanels();
    }

    /** Reloads the sessions' channels and the replayed item, and redraws the menu. */
    public final void refresh() {
        RaceSession session = findSession(selectedId);
        channelInfos = session != null ? session.sessionData.entries : new ArrayList<>();
        replay.video = getCount() > 0 ? getItemAt(0) : null;
        analysisActivity.invalidateOptionsMenu();
    }

    /** Replays the channel named channelId of the session whose id is sessionId. */
    public final void selectChannel(String channelId, int sessionId) {
        selectedName = channelId;
        selectedId = sessionId;
        refresh();
    }

    /** Opens the video named filename of the session fragment fragmentId. */
    public final void openVideo(String filename, int fragmentId) {
        videoFilename = filename;
        selectedId = fragmentId;
        refresh();
    }

    /** Replays lap as the primary lap (slot 1) or the comparison lap (slot 2), chosen by mode. */
    public final void selectLap(Lap lap, int slot, int mode) {
        if (slot == 1) {
            primaryLap = lap;
        } else {
            comparisonLap = lap;
            comparisonMode = mode;
        }
        refresh();
    }

    /** The lap table's selection moved to the lap of track. */
    public final void onLapChanged(Channel track, int slot, int mode) {
        selectLap(track != null ? replay.session.timing.laps.getLap(track.index) : null, slot, mode);
    }

    public final RaceSession findSession(int sessionId) {
        for (Object o : raceSessions) {
            if (((RaceSession) o).sessionData.sessionId == sessionId) {
                return (RaceSession) o;
            }
        }
        return null;
    }

    @Override
    public final void setPlaying(boolean playing) {
        this.playing = playing;
        analysisActivity.invalidateOptionsMenu();
    }

    @Override
    public final boolean isPlaying() {
        return playing;
    }

    @Override
    public final int getCurrentIndex() {
        return 0;
    }

    @Override
    public final void seekTo(int index, int positionMs) {
        controller.applyTarget(positionMs / 1000.0, index);
    }

    @Override
    public final void bindItem(SessionFilter sample, RaceSession session) {
    }

    @Override
    public final int getCount() {
        return samplers != null ? samplers.holders.size() : 0;
    }

    @Override
    public final ChannelController getAdapter() {
        return controller;
    }

    @Override
    public final BufferedSampler getItemAt(int index) {
        return (BufferedSampler) samplers.get(index);
    }

    @Override
    public final void setListener(VideoOverlayPresenter listener) {
        this.listener = listener;
    }

    @Override
    public final ActivityNavigator getController() {
        return navigator;
    }

    @Override
    public final DashboardLayout getPresenter() {
        return null;
    }
}
