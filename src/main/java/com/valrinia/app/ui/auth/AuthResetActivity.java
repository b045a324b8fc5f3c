/*
 * Shows a reset screen with an email field and a button. onCreate inflates the layout, caches its
 * views and binds the button and field to an AuthResetPresenter built by createFragment. The Up
 * arrow closes the screen.
 */
package com.valrinia.app.ui.auth;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrinia.app.R;

import unnamed.ActionItem2;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.AuthResetPresenter;
import unnamed.BaseAppCompatActivity;
import unnamed.ColorUtil;
import unnamed.EditTextWatcher;
import unnamed.PresenterBase;
import unnamed.ViewBinder;

public class AuthResetActivity extends BaseAppCompatActivity {
	public View progressLayout;
	public View resetLayout;
	public EditText resetEmailEdit;
	public View resetButton;
	public TextView messageView;

	public AuthResetActivity() {
		super(0);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setContentView(R.layout.activity_authreset);
		// With no presenter the views are not looked up, so these fields stay null and nothing is
		// bound.
		if (fragment == null) return;

		progressLayout = findViewById(R.id.progress_layout);
		resetLayout = findViewById(R.id.reset_layout);
		resetEmailEdit = findViewById(R.id.reset_email_edit);
		resetButton = findViewById(R.id.reset_button);
		messageView = findViewById(R.id.message);

		// Index 8 selects the presenter action the button runs, and index 0 selects the field the
		// text watcher updates.
		ViewBinder.bindClick(resetButton, new ActionItem2((AuthResetPresenter) fragment, 8));
		ColorUtil.bindEditText(resetEmailEdit, new EditTextWatcher((AuthResetPresenter) fragment, 0));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// This is the Up arrow enabled in onCreate; it finishes this activity.
		if (id == android.R.id.home) { finish(); return true; }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final PresenterBase createFragment(ActivityNavigator navigator) {
		return new AuthResetPresenter(AppContainer.instance, navigator, this);
	}
}
