package unnamed;

import com.valrinia.app.ui.sessionlist.SessionListActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter of the session list screen. Its list controllers register under their tab
 * (controllers), the lap pane's presenter registers as entryPresenter. The launch argument "mode"
 * says whether a click opens a session or selects a lap for the caller.
 */
public final class SessionListPresenter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final SessionListActivity activity;
    public final ArrayList tabs = new ArrayList();
    public final HashMap controllers = new HashMap();
    public SessionEntryPresenter entryPresenter;
    public SessionNavigation mode = SessionNavigation.OpenSession;
    /** The track name the list can be narrowed to, or null. */
    public String groupName;
    public boolean hasGroupFilter;
    public boolean groupingEnabled;
    public boolean lapListVisible;
    /** Set when a session was picked for the lap pane; the next refresh shows the pane. */
    public boolean refreshPending;
    /** True while a list is loading; the menu actions wait for it. */
    public boolean busy;
    public boolean loading;

    public SessionListPresenter(AppContainer app, ActivityNavigator navigator, SessionListActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
        tabs.add(Scope2.My);
    }

    @Override
    public boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        String modeName = args != null ? args.bundle.getString("mode") : null;
        if (modeName != null) {
            mode = SessionNavigation.valueOf(modeName);
        }
        return true;
    }

    /** Shows the lap pane once a session was picked for it, and updates the menu. */
    public void refresh() {
        if (refreshPending) {
            refreshPending = false;
            lapListVisible = true;
        }
        PermissionChecker.setVisible(activity.lapListLayout, lapListVisible);
        activity.invalidateOptionsMenu();
    }

    /** Loads every list again from storage. */
    public void reload() {
        for (Object controller : controllers.values()) {
            ((SessionListController) controller).loadSessions(true, true);
        }
    }

    /** A list changed: busy follows whether any list is still loading. */
    public void onItemsChanged() {
        boolean anyLoading = false;
        for (Object controller : controllers.values()) {
            anyLoading |= ((SessionListController) controller).loadTask != null;
        }
        busy = anyLoading;
        activity.invalidateOptionsMenu();
    }
}
