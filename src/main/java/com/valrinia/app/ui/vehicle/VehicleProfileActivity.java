/*
 * Shows the vehicle profile as a RecyclerView list inside the settings layout, driven by a
 * VehicleProfileScreen presenter that createFragment builds and the code reads back through the
 * inherited fragment field. onCreate attaches a MultiTypeListAdapter built over that presenter,
 * with a divider decoration. The options menu adds share and save entries that route to the
 * presenter. The SettingsListener callbacks forward change notifications to the adapter.
 */
package com.valrinia.app.ui.vehicle;

import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.DividerItemDecoration;
import unnamed.VehicleProfileMenuAction;
import unnamed.AppContainer;
import unnamed.VehicleProfileScreen;
import unnamed.BaseAppCompatActivity;
import unnamed.AnnotatedBase;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.ActivityNavigator;
import unnamed.MultiTypeListAdapter;
import unnamed.SettingsListener;

public class VehicleProfileActivity extends BaseAppCompatActivity implements SettingsListener {
    public MultiTypeListAdapter adapter;

    public VehicleProfileActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle unusedSavedInstanceState) {
        super.onCreate(unusedSavedInstanceState);
        setContentView(R.layout.activity_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // When no presenter is present, setup stops here and adapter stays null. The
        // adapter-forwarding callbacks below therefore rely on this method having got past the
        // check.
        final VehicleProfileScreen controller = (VehicleProfileScreen) fragment;
        if (controller == null) {
            return;
        }

        adapter = new MultiTypeListAdapter(this, controller);
        final RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.h(new DividerItemDecoration(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        final VehicleProfileScreen controller = (VehicleProfileScreen) fragment;
        if (controller == null) {
            return false;
        }

        final ArrayList<RequestSpec> flaggedOptions = new ArrayList<>();
        // Each menu entry pairs an icon, a title and a VehicleProfileMenuAction holding the
        // presenter and a code: 0 for share and 1 for save.
        flaggedOptions.add(RequestSpec.ofFlagged(R.drawable.ic_share_white_24dp, R.string.menu_share, true, new VehicleProfileMenuAction(controller, 0)));
        flaggedOptions.add(RequestSpec.ofFlagged(R.drawable.ic_save_white_24dp, R.string.menu_save, true, new VehicleProfileMenuAction(controller, 1)));
        AnnotatedBase.populateMenu(this, menu, flaggedOptions, false);

        // Returning true shows the menu. The early false above leaves the activity with no menu
        // when the presenter is absent.
        return true;
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new VehicleProfileScreen(AppContainer.instance, navigator, this);
    }

    @Override
    public final void onItemChanged(int index) {
        adapter.e(index);
    }

    /**
     * Same effect as onDataChanged.
     */
    public final void refresh() {
        onDataChanged();
    }

    @Override
    public final void onDataChanged() {
        adapter.d();
    }

    @Override
    public final void onFlagChanged(boolean success) {
    }
}
