/*
 * Shows the expert settings from an ExpertSettingsList presenter in a RecyclerView and relays the
 * presenter's change callbacks to the adapter. It wires the list the way AccountActivity does,
 * with layout listener index 1, no custom title and no background colour. The options menu holds
 * one reset-to-defaults action, which goes to the presenter as ActionItem code 3.
 */
package com.valrinia.app.ui.mainsettings;

import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.DividerItemDecoration;
import unnamed.ActionItem;
import unnamed.ActivityNavigator;
import unnamed.AnnotatedBase;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ExpertSettingsList;
import unnamed.MultiTypeListAdapter;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.SettingsListLayoutListener;
import unnamed.SettingsListener;

/**
 * onItemChanged and onDataChanged need the adapter that onCreate creates after its presenter
 * check.
 */
public class ExpertSettingsActivity extends BaseAppCompatActivity implements SettingsListener {

	public static final int MODE = 0;

	public MultiTypeListAdapter adapter;

	public ExpertSettingsActivity() {
		super(0);
	}

	@Override
	public final PresenterBase createFragment(final ActivityNavigator nav) {
		return new ExpertSettingsList(AppContainer.instance, nav, this);
	}

	@Override
	public final void onFlagChanged(final boolean value) {
	}

	@Override
	public final void onItemChanged(final int index) {
		adapter.notifyItemChanged(index);
	}

	/** Read by the list layout listener, which loads this class before it insets the list. */
	public static int initMarker;

	/**
	 * Another name for onDataChanged.
	 */
	public final void refresh() {
		onDataChanged();
	}

	@Override
	public final void onDataChanged() {
		adapter.notifyDataSetChanged();
	}



	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a presenter the activity has no content view and no adapter.
		if (fragment == null) {
			return;
		}

		setContentView(R.layout.activity_settings);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		adapter = new MultiTypeListAdapter(this, (ExpertSettingsList) fragment);

		RecyclerView list = (RecyclerView) findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager());
		list.setAdapter(adapter);
		list.addItemDecoration(new DividerItemDecoration(this));
		list.setClipToPadding(false);
		// The index passed to the layout listener is 1 here, where the account screen passes 0 and
		// the main settings screen passes 2.
		list.addOnLayoutChangeListener(new SettingsListLayoutListener(list, 1));
	}


	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Returning false shows no options menu when there is no presenter.
		if (fragment == null) {
			return false;
		}

		ArrayList<RequestSpec> actions = new ArrayList<RequestSpec>();

		// The single menu entry sends ActionItem code 3 to the presenter.
		actions.add(RequestSpec.ofFlagged(R.drawable.ic_clear_black_24dp, R.string.menu_reset_to_defaults, false, new ActionItem((ExpertSettingsList)fragment,3)));

		// populate the menu based on the actions
		AnnotatedBase.addMenuItems(this, menu, actions, true);

		// Returning true has the menu shown.
		return true;
	}
}
