/*
 * Shows a login prompt whose button text names the cloud service, with a LoginWidgetUpdater
 * presenter from createPresenter receiving the button's clicks. When the fragment is declared in
 * XML, onInflate reads an attribute into mainLayout. createView then inflates the main or the
 * normal layout variant and fills in the button text.
 */
package com.valrinia.app.ui.auth;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrinia.app.R;

import unnamed.ActionItem2;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.FragmentBase;
import unnamed.LoginWidgetUpdater;
import unnamed.PresenterBase;
import unnamed.PresenterFragment;
import unnamed.ThemeAttrs;
import unnamed.ViewBinder;

public class LoginWidgetFragment extends PresenterFragment {
	/**
	 * Selects the main layout variant when true; it stays false unless onInflate reads true.
	 */
	public boolean mainLayout;
	public TextView loggedInText;
	public TextView loginButton;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Index 28 selects the presenter action run when loginButton is clicked.
		ViewBinder.bindClick(loginButton, new ActionItem2((LoginWidgetUpdater) presenter, 28));
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(mainLayout ? R.layout.fragment_login_widget_main :
			R.layout.fragment_login_widget_normal, container, false);

		loggedInText = view.findViewById(R.id.logged_in_text);
		loginButton = view.findViewById(R.id.login_button);
		// The widget text format takes the cloud name as its argument, and
		// FragmentBase.toSpannable turns the formatted string into spannable text.
		SpannableString text = FragmentBase.toSpannable(requireContext()
			.getString(R.string.auth_loginwidget_text, requireContext().getString(R.string.cloud_name)));

		loginButton.setText(text);

		return view;
	}

	@Override
	public final void onInflate(Context context, AttributeSet attrs, Bundle savedInstance) {
		super.onInflate(context, attrs, savedInstance);

		// Reads attribute index 0 of ITEM_ATTRS, falling back to false when it is absent; the
		// TypedArray must be recycled after use.
		TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.ITEM_ATTRS);
		mainLayout = a.getBoolean(0, false);
		a.recycle();
	}

	@Override
	public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase presenter) {
		return new LoginWidgetUpdater(AppContainer.instance, navigator, this);
	}
}
