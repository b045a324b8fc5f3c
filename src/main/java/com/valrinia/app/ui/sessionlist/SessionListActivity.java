/*
 * Hosts the session list screen and routes its controls to a SessionListPresenter built in
 * createFragment. onCreate builds a themed search view, adds the session list fragment and a lap
 * list fragment into their containers, and wires the track filter chip. onCreateOptionsMenu adds
 * search, a sort submenu with three choices and refresh, each backed by an ActionItem3 on the
 * presenter. The Up button either finishes or navigates back, depending on the presenter's mode.
 */
package com.valrinia.app.ui.sessionlist;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AnnotatedBase;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.EditTextWatcher;
import unnamed.ViewHostA;
import unnamed.PermissionChecker;
import unnamed.Preconditions3;
import unnamed.PresenterBase;
import unnamed.QueryListener;
import unnamed.QuerySearchView;
import unnamed.RequestSpec;
import unnamed.SessionListFragment;
import unnamed.ActionItem3;
import unnamed.SessionListPresenter;
import unnamed.SessionNavigation;
import unnamed.StateToggle;
import unnamed.TimeUtil;

public class SessionListActivity extends BaseAppCompatActivity {
    public View lapListLayout;
    public View searchToolsLayout;
    public QuerySearchView searchView;
    public Chip trackFilterButton;

    public SessionListActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar may be absent under some themes, so the Up arrow is only enabled when it
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_sessionlist);

        // These lookups run before the presenter check, so the layout fields are set even when no
        // presenter exists.
        lapListLayout = findViewById(R.id.lap_list_layout);
        searchToolsLayout = findViewById(R.id.search_tools_layout);
        trackFilterButton = (Chip) findViewById(R.id.track_filter_button);

        if (fragment == null) {
            return;
        }

        // create the search view
        EditTextWatcher queryWatcher = new EditTextWatcher((SessionListPresenter)fragment, 2);
        // The search view is inflated through this wrapper, so it takes the dark theme instead of
        // the activity's own.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.Theme_ValriNia_Dark);
        searchView = new QuerySearchView(wrapper);
        // Query text changes reach the presenter through queryWatcher wrapped in a QueryListener.
        searchView.setOnQueryTextListener(new QueryListener(queryWatcher, 4));

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.session_list_container, new SessionListFragment())
                    .commit();
        }

        // Checked by container id rather than saved state, so a restored lap list fragment is
        // never added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.lap_list_layout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lap_list_layout, new ViewHostA())
                    .commit();
        }

        TimeUtil.bindCheckedListener(trackFilterButton, new StateToggle((SessionListPresenter)fragment, 4));
        // The lap list starts shown or hidden according to the presenter's lapListVisible flag.
        PermissionChecker.setVisible(lapListLayout, ((SessionListPresenter)fragment).lapListVisible);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown while there is no presenter.
        if (fragment == null) {
            return false;
        }

        ActionItem3 searchAction = new ActionItem3((SessionListPresenter)fragment, 0);
        MenuItem searchItem = menu.add(R.string.menu_search);
        searchItem.setIcon(R.drawable.search_white_24dp);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The search view built in onCreate becomes this item's action view, so it opens inside
        // the action bar.
        searchItem.setActionView(searchView);
        searchItem.setEnabled(true);
        // Visibility is taken once from ActionItem3 when the menu is created.
        searchItem.setVisible(searchAction.isVisible());

        ActionItem3 sortAction = new ActionItem3((SessionListPresenter)fragment, 1);
        SubMenu sortMenu = menu.addSubMenu(R.string.menu_sort);
        // getItem returns the item in the parent menu that opens the submenu, which is where icon
        // and visibility are set.
        MenuItem sortItem = sortMenu.getItem();
        sortItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        sortItem.setIcon(R.drawable.sorting_white_24dp);
        sortItem.setEnabled(true);
        sortItem.setVisible(sortAction.isVisible());

        // Three sort entries without icons, backed by ActionItem3 numbers 2, 3 and 4, are added
        // into the submenu rather than the main menu.
        ArrayList sortItems = new ArrayList<>();
        sortItems.add(RequestSpec.ofFlagged(0, R.string.menu_sort_by_date, true, new ActionItem3((SessionListPresenter)fragment, 2)));
        sortItems.add(RequestSpec.ofFlagged(0, R.string.menu_sort_by_track, true, new ActionItem3((SessionListPresenter)fragment, 3)));
        sortItems.add(RequestSpec.ofFlagged(0, R.string.menu_sort_by_best_lap, true, new ActionItem3((SessionListPresenter)fragment, 4)));
        AnnotatedBase.addMenuItems(this, sortMenu, sortItems, false);

        ArrayList items = new ArrayList<>();
        // Refresh is the only top-level entry added through addMenuItems; search and sort are
        // built by hand above.
        items.add(RequestSpec.ofFlagged(R.drawable.ic_refresh_white_24dp, R.string.menu_refresh, true, new ActionItem3((SessionListPresenter)fragment, 5)));
        AnnotatedBase.addMenuItems(this, menu, items, false);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // In SelectLap mode Up finishes this activity and returns to whatever started it;
                // in any other mode Preconditions3.navigateBack handles it.
                if (((SessionListPresenter)fragment).mode == SessionNavigation.SelectLap) {
                    finish();
                }
                else {
                    Preconditions3.navigateBack(this);
                }
                // Up is always reported as handled, whichever branch ran.
                return true;
        }
        // Any other item id goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        // The base class calls this to obtain the presenter that the rest of the class reads
        // through fragment.
        return new SessionListPresenter(AppContainer.instance, navigator, this);
    }
}
