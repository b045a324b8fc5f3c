/*
 * Shows a session's laps in a LapListView and offers action-bar spinners and a context menu to
 * change how laps are shown and compared. onCreate resolves the session from saved state or launch
 * extras, finishing if none is found, and restores the display and diff modes from this activity's
 * private preferences. The spinner listeners call applyDisplayMode and applyDiffMode, which save
 * the chosen mode under those keys before applying it. Lap and range picks reported through
 * CellListener start the analysis screen, and context-menu actions change the comparison, flag
 * laps valid or invalid, or export a segment.
 */
package com.valrinia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.ui.laplist.CellListener;
import com.valrinia.app.ui.laplist.DeltaMode;
import com.valrinia.app.ui.laplist.LapListFilter;
import com.valrinia.app.ui.laplist.LapListView;
import com.valrinia.model.ComparisonType;
import com.valrinia.model.Lap;
import com.valrinia.model.Segment;
import com.valrinia.model.Session;
import com.valrinia.model.TimeSpan;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentExporter;

public class LapListActivity extends SherlockFragmentActivity implements CellListener {

	private Session session;
	/**
	 * Used here only to export a selected segment by its descriptor id.
	 */
	private FragmentExporter pagerAdapter;
	LapListView lapListView;
	/**
	 * Preferences private to this activity, holding the displayMode and diffMode names.
	 */
	SharedPreferences preferences;

	public static void launch(Context context, String sessionPath) {
		Intent intent = new Intent(context, LapListActivity.class);

		intent.putExtra("sessionPath", sessionPath);

		context.startActivity(intent);
	}

	// Stores the diff mode and applies it to the list
	static void applyDiffMode(LapListActivity activity, DeltaMode mode) {
		// commit writes synchronously, so the mode is stored before the list changes; onCreate
		// reads the name back with valueOf.
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putString("diffMode", mode.toString());
		editor.commit();
		activity.lapListView.setDiffMode(mode);
	}

	// Stores the display mode and applies it to the list
	static void applyDisplayMode(LapListActivity activity, LapListFilter mode) {
		// Same store-then-apply order as applyDiffMode, under the displayMode key.
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putString("displayMode", mode.toString());
		editor.commit();
		activity.lapListView.setDisplayMode(mode);
	}

	public void onClick(View v) {
		v.getId();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every branch ends at return true, so any item, handled or not, counts as consumed.
		switch (item.getItemId()) {
		case R.id.menu_comparison_best:
			session.getLaps().setComparison(ComparisonType.Best, null);
			lapListView.refresh();
			break;

		case R.id.menu_comparison_selected: {
			Lap lap = lapListView.getSelectedLap();

			if (lap != null) {
				// Choosing the lap that is already the comparison lap switches back to optimal
				// comparison instead of selecting it twice.
				if (session.getLaps().getComparisonLap() == lap) {
					session.getLaps().setComparison(ComparisonType.Optimal, null);
				} else {
					session.getLaps().setComparison(ComparisonType.Selected, lap);
				}

				lapListView.refresh();
			}
			break;
		}
		case R.id.menu_show_invalid: {
			// The checked state is flipped by hand, then the list takes the value back from the
			// global settings so both agree.
			boolean showInvalid = !item.isChecked();
			item.setChecked(showInvalid);

			// Update global flag
			Engine.getInstance().getSettings().setShowInvalid(showInvalid);
			lapListView.setShowInvalid(Engine.getInstance().getSettings().isShowInvalid());
			break;
		}
		case R.id.menu_mark_invalid: {
			Lap lap = lapListView.getSelectedLap();

			if (lap != null) {
				// After changing the flag, the lap's parent's owner is notified so other views of
				// the session can update.
				session.getLaps().setInvalid(lap, true);
				lap.getParent().getOwner().notifyChanged();
			}
			break;
		}
		case R.id.menu_mark_valid: {
			Lap lap = lapListView.getSelectedLap();

			if (lap != null) {
				session.getLaps().setInvalid(lap, false);
				lap.getParent().getOwner().notifyChanged();
			}
			break;
		}
		case R.id.menu_export_fragment: {
			Segment fragment = lapListView.getSelectedFragment();

			if (fragment != null) {
				// No segment selected means no export.
				pagerAdapter.exportFragment(fragment.getDescriptor().getId());
			}
			break;
		}
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getPreferences gives a file private to this activity, separate from those of other
		// screens.
		preferences = this.getPreferences(MODE_PRIVATE);

		String sessionPath = null;

		// Saved state wins after recreation; on first start the launch extras carry the session
		// path.
		if (savedInstanceState == null) {
			savedInstanceState = getIntent().getExtras();
		}

		if (savedInstanceState != null) {
			sessionPath = savedInstanceState.getString("sessionPath");
		}

		if (sessionPath != null) {
			session = Engine.getInstance().getSessionManager().getSession(sessionPath);

			if (session != null) {
				setContentView(R.layout.laplist);

				pagerAdapter = new FragmentExporter(this, getSupportFragmentManager(), session);

				lapListView = (LapListView) findViewById(R.id.laplist_laplist);
				lapListView.setCellListener(this);
				lapListView.setSession(session);

				lapListView.setShowInvalid(Engine.getInstance().getSettings().isShowInvalid());

				// A stored name that is not a constant makes valueOf throw, so the list falls back
				// to Sectors; the diff mode falls back to Relative the same way.
				try {
					lapListView
							.setDisplayMode(LapListFilter.valueOf(preferences.getString("displayMode",
									LapListFilter.Sectors.toString())));
				} catch (IllegalArgumentException ex) {
					lapListView.setDisplayMode(LapListFilter.Sectors);
				}

				try {
					lapListView.setDiffMode(DeltaMode.valueOf(preferences.getString("diffMode",
							DeltaMode.Relative.toString())));
				} catch (IllegalArgumentException ex) {
					lapListView.setDiffMode(DeltaMode.Relative);
				}

				// Long-pressing the list opens the menu built in onCreateContextMenu.
				registerForContextMenu(lapListView);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		android.view.MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.laplist_context, menu);

		Lap lap = lapListView.getSelectedLap();
		Segment fragment = lapListView.getSelectedFragment();

		// A selected lap shows the one validity action that applies and hides export; a selected
		// segment hides the validity and selected-comparison items; with neither, all four are
		// hidden.
		if (lap != null) {
			menu.findItem(R.id.menu_mark_valid).setVisible(lap.isInvalid());
			menu.findItem(R.id.menu_mark_invalid).setVisible(!lap.isInvalid());
			menu.findItem(R.id.menu_export_fragment).setVisible(false);
		} else if (fragment != null) {
			menu.findItem(R.id.menu_mark_valid).setVisible(false);
			menu.findItem(R.id.menu_mark_invalid).setVisible(false);
			menu.findItem(R.id.menu_comparison_selected).setVisible(false);
		} else {
			menu.findItem(R.id.menu_mark_valid).setVisible(false);
			menu.findItem(R.id.menu_mark_invalid).setVisible(false);
			menu.findItem(R.id.menu_comparison_selected).setVisible(false);
			menu.findItem(R.id.menu_export_fragment).setVisible(false);
		}

		// Always set menu status
		menu.findItem(R.id.menu_show_invalid).setChecked(Engine.getInstance().getSettings().isShowInvalid());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getSupportMenuInflater();
		menuInflater.inflate(R.menu.laplist, menu);

		// Set up display mode popup
		List displayModes = new ArrayList();

		// Adapter position i and displayModes index i must name the same mode, since the listener
		// maps positions back through that list.
		Spinner displayModeSpinner = (Spinner) menu.findItem(R.id.menu_laplist_display_mode)
				.getActionView();

		ArrayAdapter displayModeAdapter = new ArrayAdapter(this, R.layout.actionbar_spinner_item);
		displayModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		displayModeAdapter.add(this.getString(R.string.laplist_display_mode_sectors));
		displayModes.add(LapListFilter.Sectors);

		displayModeAdapter.add(this.getString(R.string.laplist_display_mode_splits));
		displayModes.add(LapListFilter.Splits);

		displayModeSpinner.setAdapter(displayModeAdapter);
		// Starts the spinner on the mode onCreate restored, found by its index in the parallel
		// list.
		displayModeSpinner.setSelection(displayModes.indexOf(lapListView.getDisplayMode()));
		displayModeSpinner.setOnItemSelectedListener(new DisplayModeSelectedListener(this,
				displayModes));

		// Set up diff mode popup
		List diffModes = new ArrayList();

		Spinner diffModeSpinner = (Spinner) menu.findItem(R.id.menu_laplist_diff_mode)
				.getActionView();

		ArrayAdapter diffModeAdapter = new ArrayAdapter(this, R.layout.actionbar_spinner_item);
		diffModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		diffModeAdapter.add(this.getString(R.string.laplist_diff_mode_relative));
		diffModes.add(DeltaMode.Relative);

		diffModeAdapter.add(this.getString(R.string.laplist_diff_mode_absolute));
		diffModes.add(DeltaMode.Absolute);

		diffModeSpinner.setAdapter(diffModeAdapter);
		// The diff spinner follows the same rule, starting on the restored diff mode.
		diffModeSpinner.setSelection(diffModes.indexOf(lapListView.getDiffMode()));
		diffModeSpinner.setOnItemSelectedListener(new DiffModeSelectedListener(this,
				diffModes));

		return true;
	}

	@Override
	public final void onLapSelected(Lap lap, long lapFirst, long lapLast) {
		// lapFirst and lapLast are passed on unchanged to the lap analysis.
		AnalyzeActivity.startLapAnalysis(this, session, lap, lapFirst, lapLast);
	}

	@Override
	public final void onRangeSelected(TimeSpan rangeBegin, TimeSpan rangeEnd, long lastLap,
			long currentLap) {
		AnalyzeActivity.startSectorAnalysis(this, session, rangeBegin, rangeEnd, lastLap, currentLap);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the path is saved; onCreate uses it to fetch the session again from the session
		// manager.
		outState.putString("sessionPath", session.getFileInfo().getPath());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The view is null when onCreate finished early; otherwise the session is detached from
		// the view.
		if (lapListView != null) {
			lapListView.setSession((Session) null);
		}
	}
}
