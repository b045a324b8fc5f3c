package unnamed;

import com.valrinia.app.ui.export.ExportSessionActivity;

/**
 * Presenter of the export screen. The arguments name a session folder and what to export: the
 * whole session, one fragment or a run of laps. Each option is a choice (format, scope, fragment,
 * start and end lap) shown by a spinner of the screen; the time range is worked out by the screen
 * from the choices and kept in startTime and endTime (milliseconds), with referenceTime the
 * start of the session they count from.
 */
public final class ExportRequestFactory extends PresenterBase {
    public final AppContainer services;
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final ExportSessionActivity view;
    public final InputContentHolder settings;
    public final InputContentHolder adapter;
    public final AdapterDataObservable changeListener = new AdapterDataObservable(1);
    public final AdapterDataObservable listener = changeListener;
    public TransferManager transfer;
    public TransferManager sessionManager;
    public ExportOptionSource exportType;
    public ExportOptionSource formatChoice;
    public ExportOptionSource sessionKind;
    public ExportOptionSource rangeKind;
    public ExportOptionSource scopeFragment;
    public ExportOptionSource lap;
    public ExportOptionSource startLap;
    public ExportOptionSource legChoice;
    public ExportOptionSource endLap;
    public int fragmentCount;
    public boolean isVideo;
    public boolean queued;
    public long startTime = Long.MAX_VALUE;
    public long endTime = Long.MAX_VALUE;
    public long referenceTime;
    public long startTimeUs;
    public long firstTimeUs;
    public long secondTimeUs;

    public ExportRequestFactory(AppContainer services, ActivityNavigator navigator, ExportSessionActivity view) {
        super(12);
        this.services = services;
        this.app = services;
        this.navigator = navigator;
        this.view = view;
        this.settings = services.getPreferences("uiprefs_export");
        this.adapter = settings;
    }

    /** The arguments of the export screen for the given session folder and scope. */
    public static CoStateBundle createExportArgs(AppContainer app, int folderId, String path, SessionKind kind,
            int sessionId, int startLapIndex, int endLapIndex) {
        CoStateBundle args = app.createSaveState();
        args.putInt("sessionFolderId", folderId);
        args.putString("sessionPath", path);
        args.putString("sessionKind", kind.name());
        args.putInt("sessionId", sessionId);
        args.putInt("startLapIndex", startLapIndex);
        args.putInt("endLapIndex", endLapIndex);
        return args;
    }

    /** time, kept within the session's recorded range. */
    public static long clampTime(long time, RaceSession session) {
        return Math.max(session.getFirstTime(), Math.min(time, session.getLapTime()));
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        transfer = services.deviceStorage.findSessionFolder(args.bundle.getString("sessionPath"), args.bundle.getInt("sessionFolderId", 0));
        if (transfer == null) {
            return false;
        }
        sessionManager = transfer;
        fragmentCount = transfer.collectSessions(false, true, false, true).size();
        isVideo = services.cameraController.features.video;
        exportType = new ExportOptionSource(this);
        formatChoice = exportType;
        sessionKind = new ExportOptionSource(this, 10);
        rangeKind = sessionKind;
        scopeFragment = new ExportOptionSource(this, 9);
        lap = scopeFragment;
        startLap = new ExportOptionSource(this, 8);
        legChoice = startLap;
        endLap = new ExportOptionSource(this, 11);
        CoStateBundle state = savedState != null ? savedState : args;
        SessionKind kind = (SessionKind) IntParser.parseEnum(SessionKind.class, state.bundle.getString("sessionKind"), SessionKind.Session);
        if (kind != null && sessionKind.getOptions(false).contains(kind)) {
            sessionKind.selected = kind;
            sessionKind.value = kind;
        }
        Integer sessionId = state.bundle.getInt("sessionId", Integer.MAX_VALUE);
        if (scopeFragment.getOptions(false).contains(sessionId)) {
            scopeFragment.value = sessionId;
        }
        queued = savedState != null && savedState.bundle.getBoolean("queued", false);
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle state = services.createSaveState();
        Object kind = sessionKind.selectedValue();
        state.putString("sessionKind", kind != null ? kind.toString() : null);
        Object sessionId = scopeFragment.selectedValue();
        state.putInt("sessionId", sessionId != null ? (Integer) sessionId : Integer.MAX_VALUE);
        state.putBoolean("queued", queued);
        return state;
    }

    /** The fragment picked in the fragment scope, or the only one; null when none matches. */
    public final RaceSession getSelectedSession() {
        Object id = scopeFragment.selectedValue();
        if (id != null) {
            RaceSession session = transfer.sessionById((Integer) id);
            if (session != null) {
                return session;
            }
        }
        java.util.ArrayList sessions = transfer.collectSessions(false, true, false, true);
        return sessions.size() == 1 ? (RaceSession) sessions.get(0) : null;
    }

    public final RaceSession currentSession() {
        return getSelectedSession();
    }

    public final RaceSession findSession() {
        return getSelectedSession();
    }
}
