/*
 * Builds the main settings list from a MainSettingsPresenter and passes its change callbacks to
 * the adapter. Unlike the account and expert screens, it sets the layout before checking for a
 * presenter, so without one an empty layout is still shown. The layout listener gets index 2.
 */
package com.valrinia.app.ui.mainsettings;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import unnamed.DividerItemDecoration;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.MainSettingsPresenter;
import unnamed.MultiTypeListAdapter;
import unnamed.PresenterBase;
import unnamed.SettingsListLayoutListener;
import unnamed.SettingsListener;

/**
 * Displays general application settings.
 */
public class MainSettingsActivity extends BaseAppCompatActivity implements SettingsListener {

	/**
	 * Same value as MODE in the other settings screens here.
	 */
	public static final int MODE = 0;

	public MultiTypeListAdapter adapter;

	public MainSettingsActivity() {
		super(0);
	}

	@Override
	public final PresenterBase createFragment(final ActivityNavigator nav) {
		// This activity is the presenter's listener, so its changes come back as the callbacks
		// below.
		return new MainSettingsPresenter(AppContainer.instance, nav, this);
	}

	@Override
	public final void onFlagChanged(final boolean value) {
	}

	@Override
	public final void onItemChanged(final int index) {
		// Redraws only the changed row.
		adapter.notifyItemChanged(index);
	}

	/** Read by the list layout listener, which loads this class before it insets the list. */
	public static int initMarker;

	@Override
	public final void onDataChanged() {
		// Redraws every row; used when the presenter changes its data as a whole.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Without a presenter the adapter stays null, so a later callback would have no adapter to
		// update.
		if (fragment == null) {
			return;
		}

		// The adapter gets its rows from the presenter.
		adapter = new MultiTypeListAdapter(this, (MainSettingsPresenter) fragment);

		RecyclerView list = (RecyclerView) findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager());
		list.setAdapter(adapter);
		list.addItemDecoration(new DividerItemDecoration(this));
		list.setClipToPadding(false);
		// The layout listener gets index 2, which sets this screen apart from the account (0) and
		// expert (1) screens.
		list.addOnLayoutChangeListener(new SettingsListLayoutListener(list, 2));
	}
}
