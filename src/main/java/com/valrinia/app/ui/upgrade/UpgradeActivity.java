/*
 * Hosts the upgrade screen: a RecyclerView with a LinearLayoutManager, backed by a
 * MultiTypeListAdapter, plus a progress layout, with an UpgradePresenter built in createFragment
 * from the shared AppContainer. The views are public fields set in onCreate, and refreshViews
 * rebuilds the options menu through invalidateOptionsMenu.
 */
package com.valrinia.app.ui.upgrade;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.MultiTypeListAdapter;
import unnamed.PresenterBase;
import unnamed.UpgradePresenter;

public class UpgradeActivity extends BaseAppCompatActivity {
  public RecyclerView recyclerView;
  public MultiTypeListAdapter adapter;
  public View progressLayout;

  public UpgradeActivity() {
    super(0);
  }

  /** Brings the options menu up to date once the presenter's state changed. */
  public final void refreshViews() {
    invalidateOptionsMenu();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    setContentView(R.layout.activity_upgrade);

    recyclerView = (RecyclerView) findViewById(R.id.list);
    recyclerView.setLayoutManager(new LinearLayoutManager());

    progressLayout = findViewById(R.id.progress_layout);
    adapter = new MultiTypeListAdapter(this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Up simply finishes the activity, returning to whatever screen is beneath it, instead of
    // navigating to a declared parent.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final PresenterBase createFragment(ActivityNavigator am) {
    return new UpgradePresenter(AppContainer.instance, am, this);
  }

}
