/*
 * Shows a camera's file list for picking, wiring a layout's connecting, error, empty and list
 * views and a retry button to the CameraFilePresenter that createFragment supplies as the shared
 * fragment. onCreate and onCreateOptionsMenu both cast fragment to that presenter and stop early
 * when it is null; retry and cancel clicks reach the presenter through ClickListener2 objects
 * built with codes 5 and 6.
 */
package com.valrinia.app.ui.files;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.ClickListener2;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.CameraFilePresenter;
import unnamed.AnnotatedBase;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.ThumbnailAdapter;
import unnamed.ViewBinder;

public class PickCameraFileActivity extends BaseAppCompatActivity
{
	public View connectingLayout, errorLayout, emptyLayout;
	public RecyclerView listLayout;
	public View retryButton;
	public ThumbnailAdapter adapter;

	public PickCameraFileActivity()
	{
		super(0);
	}

	@Override
	public final void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		// With no presenter the layout is never set, so every view field and the adapter stay
		// null.
		if (fragment == null)
			return;

		setContentView(R.layout.activity_pick_camera_file);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		connectingLayout = findViewById(R.id.connecting_layout);
		errorLayout = findViewById(R.id.error_layout);
		emptyLayout = findViewById(R.id.empty_layout);
		listLayout = findViewById(R.id.list_layout);
		retryButton = findViewById(R.id.retry_button);

		// Built after the lookups because it needs the RecyclerView found just above.
		adapter = new ThumbnailAdapter(this, listLayout, (CameraFilePresenter) fragment, true);

		CameraFilePresenter presenter = (CameraFilePresenter) fragment;
		ViewBinder.bindAll(retryButton, new ClickListener2(0, 5, presenter));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false keeps Android from showing the menu when there is no presenter to
		// receive the cancel action.
		if (fragment == null)
			return false;

		ArrayList<RequestSpec> actions = new ArrayList<>();
		CameraFilePresenter presenter = (CameraFilePresenter) fragment;
		actions.add(RequestSpec.ofFlagged(
				R.drawable.ic_clear_white_24dp,
				R.string.alert_cancel_button,
				true,
				new ClickListener2(0, 6, presenter)
		));
		AnnotatedBase.populateMenu(this, menu, actions, false);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// The Up arrow closes the screen here instead of going to the base class.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final PresenterBase createFragment(ActivityNavigator activityNavigator)
	{
		// AppContainer.instance is read when the presenter is created.
		return new CameraFilePresenter(AppContainer.instance, activityNavigator, this);
	}
}
