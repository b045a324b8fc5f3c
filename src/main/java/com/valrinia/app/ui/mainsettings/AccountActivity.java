/*
 * Shows the account settings supplied by an AccountSettingsPage presenter in a RecyclerView, and
 * relays the presenter's change callbacks to the list adapter. createFragment builds the
 * presenter. onCreate stops early when no presenter exists. Otherwise it sets the layout, titles
 * the action bar with the cloud name and wires the list.
 */
package com.valrinia.app.ui.mainsettings;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import unnamed.DividerItemDecoration;
import unnamed.ActivityNavigator;
import unnamed.AccountSettingsPage;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.MultiTypeListAdapter;
import unnamed.PresenterBase;
import unnamed.SettingsListLayoutListener;
import unnamed.SettingsListener;

/**
 * The SettingsListener callbacks use the adapter, which exists only after onCreate has passed its
 * presenter check.
 */
public class AccountActivity extends BaseAppCompatActivity implements SettingsListener {

	public static final int MODE = 0;

	public MultiTypeListAdapter adapter;

	public AccountActivity() {
		super(0);
	}

	@Override
	public final PresenterBase createFragment(final ActivityNavigator nav) {
		// The presenter is given this activity as its listener, so its changes come back through
		// onItemChanged and onDataChanged.
		return new AccountSettingsPage(AppContainer.instance, nav, this);
	}

	@Override
	public final void onFlagChanged(final boolean value) {
	}

	@Override
	public final void onItemChanged(final int index) {
		// Redraws only the changed row instead of the whole list.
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
		// Without a presenter no content view is set and no list is built.
		if (fragment == null) {
			return;
		}

		setContentView(R.layout.activity_settings);

		if (getSupportActionBar() != null) {
			// The title string is formatted with the cloud name as its argument.
			getSupportActionBar().setTitle(getString(R.string.account_title, getString(R.string.cloud_name)));
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		adapter = new MultiTypeListAdapter(this, (AccountSettingsPage) fragment);

		RecyclerView list = (RecyclerView) findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager());
		list.setAdapter(adapter);
		list.setBackgroundColor(getResources().getColor(R.color.list_card_dark_bg));
		list.addItemDecoration(new DividerItemDecoration(this));
		// Letting rows draw into the padding lets them scroll through the inset the layout
		// listener applies instead of being clipped at it.
		list.setClipToPadding(false);
		list.addOnLayoutChangeListener(new SettingsListLayoutListener(list, 0));
	}
}
