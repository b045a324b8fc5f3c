/*
 * Keeps the session list screen's contents. It loads sessions from device storage asynchronously,
 * splits them into user sessions and examples, and filters each group by a text query and a group
 * name. It sorts each group by a persisted sort type and places examples under a header after the
 * user sessions. A non-null loadTask marks a load in progress; updateViews uses it and the
 * displayed list to choose between list, empty view and progress indicator, then notifies the
 * host. The loaded flag is kept in saved state, so a restored screen reloads only when forced or
 * when the storage version has changed.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public final class SessionListController extends PresenterBase {
    public final SessionListPresenter host;

    public final SessionListFragment view;

    public ArrayList sessions;

    public final boolean showExamples;

    public final AppContainer appContext;

    public final ActivityNavigator settings;

    public int lastVersion;

    public ArrayList allItems;

    public final ArrayList displayedItems;

    public boolean loaded;

    public String filterText;

    public String groupFilter;

    public int sortType;

    public ListenerRelease loadTask;

    public final MediaAdapter preferences;

    public SessionListController(SessionListPresenter host1, SessionListFragment view) {
        super(12);
        host = host1;
        this.view = view;
        appContext = host1.app;
        settings = host1.navigator;
        // Registers itself with the host under Scope2.My.
        host1.controllers.put(Scope2.My, this);
        allItems = new ArrayList();
        showExamples = appContext.settings.getBoolean("generalShowExample");
        lastVersion = 0;
        displayedItems = new ArrayList();
        // groupFilter stays null when the host has no group filter, and that null is what
        // filterByExactName then receives.
        groupFilter = host1.hasGroupFilter ? host1.groupName : null;
        preferences = new MediaAdapter(host1.app.getPreferences("uiprefs_sessionlist").target);
        // Sort type defaults to 0 when nothing has been saved.
        sortType = ((SharedPreferences) preferences.sharedPreferences).getInt("sortType", 0);
    }

    public final void setSortType(int sortType) {
        this.sortType = sortType;
        PrefsEditor editor = preferences.edit();
        // The choice is committed synchronously before the list is rebuilt with it.
        editor.putInt("sortType", sortType);
        ((SharedPreferences.Editor) editor.prefsEditor).commit();
        rebuildDisplayedItems();
        updateViews();
    }

    public final void rebuildDisplayedItems() {
        ArrayList allSessions;
        ArrayList items = displayedItems;
        // Cleared in place because the field is final; while sessions is null, the list stays
        // empty.
        items.clear();
        if (sessions != null) {
            ArrayList userItems = new ArrayList();
            Iterator iterator = sessions.iterator();

            while (iterator.hasNext()) {
                SessionListItem item = (SessionListItem) iterator.next();
                // kind 0 marks a user session and kind 1 an example; items of any other kind are
                // left out of the display.
                if (item.kind == 0)
                    userItems.add(item);
            }

            userItems = ThemeUtils.filterByQuery(appContext, userItems, filterText);
            userItems = ThemeUtils.filterByExactName(groupFilter, userItems);
            // User items pass true and examples false here; each group is sorted on its own, so
            // examples always come after user sessions.
            userItems = ThemeUtils.sortFileItems(appContext, userItems, true, sortType);
            if (userItems.size() > 0)
                items.addAll(userItems);

            if (showExamples) {
                allSessions = sessions;
                ArrayList exampleItems = new ArrayList();
                Iterator exampleIterator = allSessions.iterator();

                while (exampleIterator.hasNext()) {
                    SessionListItem example = (SessionListItem) exampleIterator.next();
                    if (1 == example.kind)
                        exampleItems.add(example);
                }

                exampleItems = ThemeUtils.filterByQuery(appContext, exampleItems, filterText);
                exampleItems = ThemeUtils.filterByExactName(groupFilter, exampleItems);
                exampleItems = ThemeUtils.sortFileItems(appContext, exampleItems, false, sortType);
                // The header is added only when at least one example survives the filters, e.g. a
                // query matching no example leaves no header.
                if (exampleItems.size() > 0) {
                    // Section header placed above the example sessions
                    SessionListItem header = new SessionListItem();
                    header.viewType = 2;
                    header.title = appContext.fileStorage.getString(1407);
                    items.add(header);
                    items.addAll(exampleItems);
                }
            }

        }
    }

    @Override
    public final boolean restoreState(CoStateBundle bundle1, CoStateBundle bundle2) {
        // Only the second bundle is read; a null bundle leaves loaded false, so the next resume
        // loads.
        loaded = null != bundle2 && bundle2.bundle.getBoolean("isLoaded", false);
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle b = appContext.createSaveState();
        b.putBoolean("isLoaded", loaded);
        return b;
    }

    @Override
    public final void onDestroy() {
        // A pending load is released and the reference cleared.
        if (null != loadTask) {
            loadTask.release();
            loadTask = null;
        }
    }

    @Override
    public final void onResume() {
        // Resume never forces a reload; loadSessions itself skips when nothing has changed.
        loadSessions(true, false);
        updateViews();
    }

    public final void updateViews() {
        SessionListController controller = (SessionListController) view.presenter;
        // 8 is View.GONE and 0 View.VISIBLE: the list hides while loading or when empty, and the
        // empty view shows only when idle with no items.
        view.recyclerView.setVisibility(controller.loadTask != null || controller.loadTask == null && controller.displayedItems.size() == 0 ? 8 : 0);
        view.emptyView.setVisibility(controller.loadTask != null || controller.displayedItems.size() != 0 ? 8 : 0);
        // The progress view shows only while a load is running.
        view.progressView.setVisibility(controller.loadTask != null ? 0 : 8);
        view.adapter.refresh();
        view.adapter.refresh();
        host.onItemsChanged();
    }

    public final void loadSessions(boolean showBusy, boolean forceReload) {
        // E.g. loaded true, not forced, lastVersion 3 and storage version 3 skips the load; a
        // force or a version change triggers one, but never while loadTask is set.
        if (loadTask == null && (!loaded || forceReload || lastVersion != appContext.deviceStorage.version)) {
            // loadTask is assigned before updateViews, so the progress view appears for the new
            // load.
            loadTask = appContext.deviceStorage.load(forceReload).then(new SwitchingDelegate(this, 22)).subscribe(new SessionLoadHandler(this, showBusy, forceReload));
            updateViews();
        }
    }
}
