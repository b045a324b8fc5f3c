/*
 * Abstract presenter for a live gauge page inside a LiveSessionPresenter. restoreState must run
 * first: it takes the parent's current and pending sessions, builds the monitor, renderer and
 * theme, and picks the selected index. start then builds the gauge for that index through
 * createGauge, restores the layout and drives the host fragment's lifecycle callbacks. The refresh
 * task stays posted on the event bus only while the presenter is both started and visible.
 * updateRegistration re-evaluates this whenever either flag changes. Subclasses supply gauge
 * creation, the index choices and applyGauge.
 */
package unnamed;

import java.util.HashMap;

public abstract class GaugePresenter extends PanelView {
    public TypedHolder renderer;
    public ThemeResources gaugeState;
    public FetchPolicy gaugeType;
    public TransferManager session;
    public RaceSession lap;
    public boolean visible;
    public boolean started;
    public int selectedIndex;
    public ChannelMonitor gaugeController;
    public final PresenterFragment adapterHost;
    public final DispatchRunnable refreshTask;
    public final ValueHolder eventBus;
    public final LayerController bindings;
    public DashboardLayout gauge;
    public final LayerConfig gaugeWrapper;
    /** Other names of adapterHost, bindings, parent and app, as the pages and menus read them. */
    public final PresenterFragment fragment;
    public final LayerController layerController;
    public final LiveSessionPresenter sessionPresenter, parentPresenter;
    public final AppContainer container;

    public GaugePresenter(LiveSessionPresenter presenter, ActivityNavigator controller, LifecycleListener fragment) {
        super(presenter, controller);
        this.adapterHost = this.fragment = (PresenterFragment) fragment;
        this.sessionPresenter = this.parentPresenter = presenter;
        this.container = this.app;
        this.refreshTask = new DispatchRunnable(this, 10);
        this.eventBus = this.app.components.getEventBus();
        this.bindings = this.layerController = new LayerController(this);
        this.gauge = DashboardLayout.createDefault();
        this.gaugeWrapper = new LayerConfig(this.app, FetchPolicy.LiveGauge, false);
    }

    public static void showMessage(GaugePresenter presenter) {
        ActivityNavigator navigator = presenter.navigator;
        Object[] args = new Object[2];
        AppContainer app = presenter.app;
        FileStorage strings = app.fileStorage;
        args[0] = strings.getText(1603);
        args[1] = app.fileStorage.getText(1601);
        // The two looked-up texts fill the pattern's format arguments in order.
        navigator.showToast(String.format(strings.formatPattern("", 10, 1518), args), true);
    }

    @Override
    public final void setVisibleState(boolean z) {
        this.visible = z;
        updateRegistration();
    }

    @Override
    public final void saveChanges() {
        // The host goes through onPause then onStart only when the layer controller is dirty. A
        // clean state leaves the fragment untouched.
        if (this.bindings.dirty) {
            PresenterFragment adapterHost = this.adapterHost;
            ((LifecycleListener) adapterHost).onPause();
            ((LifecycleListener) adapterHost).onStart();
        }
    }

    @Override
    public final void updateView() {
        ((LifecycleListener) this.adapterHost).onStart();
    }

    public final void addLayout(int id, String label, LayoutVariants item, boolean select) {
        LayerController bindings = this.bindings;
        bindings.labels.add(label);
        ItemRegistry registry = bindings.registry;
        HashMap items = registry.items;
        // The first layout added becomes selected even without select, because selected is still
        // null. A later one replaces it only when select is true. For example, adding ids 5 and 7
        // unselected keeps 5; adding 9 with select makes 9 selected.
        if (select || registry.selected == null) {
            registry.selected = item;
            registry.selectedId = id;
            items.put(id, item);
        }
        // ids is appended on every call. Adding the same id twice lists it twice, while the map
        // keeps only the last item.
        registry.ids.add(Integer.valueOf(id));
        items.put(id, item);
    }

    public abstract DashboardLayout createGauge(int i);

    public abstract int getDefaultIndex();

    public abstract String getSavedName();

    public abstract int getSavedIndex();

    public final void updateRegistration() {
        ValueHolder eventBus = this.eventBus;
        DispatchRunnable refreshTask = this.refreshTask;
        // The task is removed before posting, so repeated calls do not stack posts of the same
        // task. When either flag is false, the task is left unposted.
        eventBus.removeCallback(refreshTask);
        if (this.started && this.visible) {
            eventBus.post2(refreshTask);
        }
    }

    public abstract void applyGauge(DashboardLayout gauge);

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedArgs) {
        TransferManager session = this.parent.currentSession;
        this.session = session;
        // lap is assigned only when a session exists. Returning false leaves the monitor,
        // renderer, theme and selectedIndex as they were.
        if (session == null || (this.lap = session.pendingSession) == null) {
            return false;
        }
        AppContainer app;
        this.gaugeController = new ChannelMonitor(app = this.app, session, null, true, false, Double.NaN);
        // The gauge type is always FetchPolicy.LiveGauge, and its enum name keys the TypedHolder.
        this.renderer = new TypedHolder(app, (this.gaugeType = FetchPolicy.LiveGauge).name());
        this.gaugeState = new ThemeResources(app.appContext, app, this.gaugeType);
        String savedName = getSavedName();
        // The selection stored under the saved name is used when the preferences hold one, and the
        // saved index otherwise. Without a saved name, the default index is used.
        if (savedName != null) {
            AppSettings settings = app.settings;
            if (settings.preferences().contains(savedName)) {
                this.selectedIndex = settings.getInt(savedName);
            } else {
                this.selectedIndex = getSavedIndex();
            }
        } else {
            this.selectedIndex = getDefaultIndex();
        }
        return true;
    }

    @Override
    public final void release() {
        this.gaugeController.clearMonitors();
    }

    @Override
    public final void onActivityResult(CoStateBundle result, int i) {
        if (i == 4) {
            // Request 4 returns the edited gauge as JSON under "gauge". It replaces slot 0 of the
            // current layout before the subclass applies it and the bindings restore.
            Gauge selected = (Gauge) this.app.getJsonStore().fromJson(Gauge.class, result.bundle.getString("gauge"));
            this.gauge.updateGauge(0, selected);
            applyGauge(this.gauge);
            this.bindings.restoreLayout();
        }
    }

    @Override
    public void start() {
        this.started = true;
        LiveSessionPresenter parent = this.parent;
        // The presenter counts as visible when the parent's current page is this presenter's
        // capture mode.
        this.visible = (CaptureMode) parent.pages.get(parent.currentPageIndex) == getCaptureMode();
        // createGauge reads selectedIndex, which only restoreState sets. Starting without a prior
        // restoreState therefore builds the gauge for index 0.
        this.gauge = createGauge(this.selectedIndex);
        this.bindings.restoreLayout();
        PresenterFragment adapterHost = this.adapterHost;
        ((LifecycleListener) adapterHost).onPause();
        updateRegistration();
        // onStop is sent to the host only when restoreState found a pending session.
        if (this.lap != null) {
            ((LifecycleListener) adapterHost).onStop();
        }
        updateView();
    }

    @Override
    public void stop() {
        // started is cleared before updateRegistration, so that call only removes the refresh
        // task.
        this.started = false;
        updateRegistration();
    }
}
