package unnamed;

/**
 * Presenter of one page of the live screen. The live presenter keeps the panels in its pageCache
 * by page, marks the current one with setCurrentPage and refreshes them all after a page change.
 */
public abstract class PanelView extends PresenterBase {
    public final LiveSessionPresenter parent;
    public final ActivityNavigator navigator;
    public final AppContainer app;
    public boolean currentPage;

    public PanelView(LiveSessionPresenter parent, ActivityNavigator navigator) {
        super(12);
        this.parent = parent;
        this.navigator = navigator;
        this.app = parent.context;
    }

    /** The page this panel shows; subclasses name it getPositionMode, getWidgetType or getCaptureMode. */
    public CaptureMode getPositionMode() {
        return getWidgetType();
    }

    public CaptureMode getWidgetType() {
        return getCaptureMode();
    }

    public CaptureMode getCaptureMode() {
        return null;
    }

    public final void setCurrentPage(boolean current) {
        this.currentPage = current;
        setVisibleState(current);
    }

    public final void refresh() {
        refreshHost();
        updateView();
    }

    public void refreshButtons() {
        refreshHost();
    }

    @Override
    public void onStart() {
        start();
    }

    @Override
    public void onResume() {
        onPlayStart();
    }

    @Override
    public void onPause() {
        onPlayStop();
    }

    @Override
    public void onStop() {
        stop();
    }

    @Override
    public void onDestroy() {
        release();
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }

    public void onPlayStart() {
    }

    public void onPlayStop() {
    }

    public void onWindowVisible(boolean visible) {
    }

    public void setVisibleState(boolean visible) {
    }

    public void refreshHost() {
    }

    public void saveChanges() {
    }

    public void updateView() {
    }
}
