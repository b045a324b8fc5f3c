/*
 * Hosts a sign-in and registration screen whose state lives in an AuthFormState presenter, read
 * through the inherited fragment field. Every cast assumes fragment holds the presenter type that
 * createFragment returns. onCreate inflates the layout, caches every view and wires clicks, text
 * fields and the terms checkbox to the presenter through small handler objects keyed by an index.
 * updateViews redraws the whole screen from the presenter's loading flag, mode, message and
 * external-login choices, then rebuilds the options menu, whose two entries also route to the
 * presenter.
 */
package com.valrinia.app.ui.auth;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AnnotatedBase;
import unnamed.AppContainer;
import unnamed.AuthClickHandler;
import unnamed.AuthFieldItem;
import unnamed.AuthFormState;
import unnamed.AuthMenuItem;
import unnamed.BaseAppCompatActivity;
import unnamed.ColorUtil;
import unnamed.PaintFactory;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.StateToggle;
import unnamed.ThemeUtils;
import unnamed.TimeUtil;
import unnamed.ViewBinder;

public class AuthActivity extends BaseAppCompatActivity {
	/**
	 * Shown alone while the presenter reports loading; updateViews hides both form layouts at that
	 * time.
	 */
	public View progressLayout;
	public View loginLayout;

	/**
	 * Login has an email variant and an external-account variant, each split into a top and a
	 * bottom part. updateViews shows one top part and picks the bottom part using showAlternate as
	 * well.
	 */
	public View loginEmailTopLayout;
	public View loginExternalTopLayout;
	public View loginEmailBottomLayout;
	public View loginExternalBottomLayout;

	/**
	 * Inputs and buttons of the login form; each one is bound in onCreate to a presenter handler.
	 */
	public EditText loginEmailEdit;
	public EditText loginPasswordEdit;
	public TextView loginEmailHelp;
	public TextView loginExternalHelp;
	public TextView loginEmailMessage;
	public TextView loginExternalMessage;
	public View loginButton;
	public View loginWithEmailInsteadButton;
	public TextView loginForgotButton;
	public View loginGoogleAccountButton;
	public TextView loginNoAccountButton;

	/**
	 * Register form, shown only when mode is 2 and nothing is loading.
	 */
	public View registerLayout;

	/**
	 * Register variants are chosen only by isExternalRegister: either the three email layouts show
	 * together or the two external ones do.
	 */
	public View registerEmailTopLayout;
	public View registerExternalTopLayout;
	public View registerEmailBottomLayout;
	public View registerEmailButtonLayout;
	public View registerExternalButtonLayout;

	public EditText registerEmailEdit;
	public EditText registerPasswordEdit;
	public EditText registerScreenNameEdit;
	public TextView registerWithExternalInsteadButton;
	public TextView registerEmailHelp;
	public TextView registerExternalHelp;
	public TextView registerMessage;
	public TextView registerWithEmailInsteadButton;
	public View registerButton;
	public View registerGoogleAccountButton;
	public CheckBox termsAgreeCheckbox;

	public AuthActivity() {
		super(0);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so the base class is set up before the action bar is read and
		// the layout is set.
		super.onCreate(savedInstanceState);

		// The action bar can be absent, so it is checked before enabling the Up arrow that
		// onOptionsItemSelected answers with finish.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setContentView(R.layout.activity_auth);
		// Without a presenter the views are never looked up or bound, so every view field stays
		// null.
		if (fragment == null) return;

		progressLayout = findViewById(R.id.progress_layout);
		loginLayout = findViewById(R.id.login_layout);
		loginEmailTopLayout = findViewById(R.id.login_email_top_layout);
		loginExternalTopLayout = findViewById(R.id.login_external_top_layout);
		loginEmailBottomLayout = findViewById(R.id.login_email_bottom_layout);
		loginExternalBottomLayout = findViewById(R.id.login_external_bottom_layout);
		loginEmailEdit = findViewById(R.id.login_email_edit);
		loginPasswordEdit = findViewById(R.id.login_password_edit);
		loginEmailHelp = findViewById(R.id.login_email_help);
		loginExternalHelp = findViewById(R.id.login_external_help);
		loginEmailMessage = findViewById(R.id.login_email_message);
		loginExternalMessage = findViewById(R.id.login_external_message);
		loginButton = findViewById(R.id.login_button);
		loginWithEmailInsteadButton = findViewById(R.id.login_with_email_instead_button);
		loginForgotButton = findViewById(R.id.login_forgot_button);
		loginGoogleAccountButton = findViewById(R.id.login_google_account_button);
		loginNoAccountButton = findViewById(R.id.login_no_account_button);

		registerLayout = findViewById(R.id.register_layout);
		registerEmailTopLayout = findViewById(R.id.register_email_top_layout);
		registerExternalTopLayout = findViewById(R.id.register_external_top_layout);
		registerEmailBottomLayout = findViewById(R.id.register_email_bottom_layout);
		registerEmailButtonLayout = findViewById(R.id.register_email_button_layout);
		registerExternalButtonLayout = findViewById(R.id.register_external_button_layout);
		registerEmailEdit = findViewById(R.id.register_email_edit);
		registerPasswordEdit = findViewById(R.id.register_password_edit);
		registerScreenNameEdit = findViewById(R.id.register_screen_name_edit);
		registerWithExternalInsteadButton = findViewById(R.id.register_with_external_instead_button);
		registerEmailHelp = findViewById(R.id.register_email_help);
		registerExternalHelp = findViewById(R.id.register_external_help);
		registerMessage = findViewById(R.id.register_message);
		registerWithEmailInsteadButton = findViewById(R.id.register_with_email_instead_button);
		registerButton = findViewById(R.id.register_button);
		registerGoogleAccountButton = findViewById(R.id.register_google_account_button);
		termsAgreeCheckbox = findViewById(R.id.terms_agree_checkbox);
		// Separate text view for the agreement label; only its text and link handling are set
		// here.
		TextView termsAgreeCheckboxText = findViewById(R.id.terms_agree_checkbox_text);

		// The format string receives an HTML anchor wrapping the localized terms phrase, and
		// Html.fromHtml turns the result into styled text with a link span.
		termsAgreeCheckboxText.setText(Html.fromHtml(getString(R.string.auth_register_agree_checkbox,
			"<a href=\"https://www.laptimer.example/terms-of-service\">" +
				getString(R.string.auth_register_agree_checkbox_terms_of_service) + "</a>")));
		// Without LinkMovementMethod the link would render, but taps on it would not open it.
		termsAgreeCheckboxText.setMovementMethod(LinkMovementMethod.getInstance());

		ViewBinder.setLocalizedText(loginNoAccountButton, getString(R.string.auth_login_no_account_button));
		ViewBinder.setLocalizedText(loginForgotButton, getString(R.string.auth_login_forgot_button));
		ViewBinder.setLocalizedText(registerWithExternalInsteadButton, getString(R.string.auth_register_google_button));
		ViewBinder.setLocalizedText(registerWithEmailInsteadButton, getString(R.string.auth_register_email_button));

		// The index selects which presenter action the view triggers
		ViewBinder.bindClick(registerWithEmailInsteadButton, new AuthClickHandler((AuthFormState) fragment, 7));
		ViewBinder.bindClick(registerWithExternalInsteadButton, new AuthClickHandler((AuthFormState) fragment, 8));
		ViewBinder.bindClick(registerButton, new AuthClickHandler((AuthFormState) fragment, 0));
		ViewBinder.bindClick(registerGoogleAccountButton, new AuthClickHandler((AuthFormState) fragment, 1));
		ViewBinder.bindClick(loginButton, new AuthClickHandler((AuthFormState) fragment, 4));
		ViewBinder.bindClick(loginWithEmailInsteadButton, new AuthClickHandler((AuthFormState) fragment, 6));
		ViewBinder.bindClick(loginForgotButton, new AuthClickHandler((AuthFormState) fragment, 2));
		ViewBinder.bindClick(loginGoogleAccountButton, new AuthClickHandler((AuthFormState) fragment, 5));
		ViewBinder.bindClick(loginNoAccountButton, new AuthClickHandler((AuthFormState) fragment, 3));

		// Each text field and the checkbox get a listener object with its own index, and
		// updateViews reuses the same indexes. Changing an index here but not there would make a
		// view refresh from a different field.
		ColorUtil.bindEditText(loginEmailEdit, new AuthFieldItem((AuthFormState) fragment, 0));
		ColorUtil.bindEditText(loginPasswordEdit, new AuthFieldItem((AuthFormState) fragment, 1));
		ColorUtil.bindEditText(registerEmailEdit, new AuthFieldItem((AuthFormState) fragment, 2));
		ColorUtil.bindEditText(registerPasswordEdit, new AuthFieldItem((AuthFormState) fragment, 3));
		ColorUtil.bindEditText(registerScreenNameEdit, new AuthFieldItem((AuthFormState) fragment, 4));
		TimeUtil.bindCheckBox(termsAgreeCheckbox, new StateToggle((AuthFormState) fragment, 0));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Returning false when there is no presenter tells Android not to show a menu.
		if (fragment == null) return false;
		ArrayList items = new ArrayList<>();

		// Two entries, login and register, each routed to the presenter through an AuthMenuItem
		// with index 0 or 1.
		items.add(RequestSpec.ofFlagged(0, R.string.menu_login, true, new AuthMenuItem((AuthFormState) fragment, 0)));
		items.add(RequestSpec.ofFlagged(0, R.string.menu_register, true, new AuthMenuItem((AuthFormState) fragment, 1)));
		AnnotatedBase.populateMenu(this, menu, items, false);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// android.R.id.home is the Up arrow enabled in onCreate; it closes this screen instead of
		// navigating to a parent.
		if (id == android.R.id.home) { finish(); return true; }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final PresenterBase createFragment(ActivityNavigator navigator) {
		// The presenter receives the shared static AppContainer.instance, the navigator and this
		// activity.
		return new AuthFormState(AppContainer.instance, navigator, this);
	}

	/**
	 * Redraws every view from the presenter state; finishing only adds hiding the soft keyboard
	 * first.
	 */
	public final void updateViews(boolean finishing) {
		if (finishing) {
			ThemeUtils.hideKeyboard(this);
		}

		// loading wins over mode. For example, mode 1 with loading true shows only progressLayout,
		// and with loading false shows only loginLayout. A mode other than 1 or 2 leaves both
		// forms hidden.
		progressLayout.setVisibility(((AuthFormState) fragment).loading ? View.VISIBLE : View.GONE);
		loginLayout.setVisibility(((AuthFormState) fragment).mode == 1 && !((AuthFormState) fragment).loading ? View.VISIBLE : View.GONE);
		registerLayout.setVisibility(((AuthFormState) fragment).mode == 2 && !((AuthFormState) fragment).loading ? View.VISIBLE : View.GONE);

		if (getSupportActionBar() != null) {
			// The title is chosen by PaintFactory.ordinal(mode), not by mode directly: a result of
			// 1 picks text 2901, and anything else picks 2900.
			getSupportActionBar().setTitle(PaintFactory.ordinal(((AuthFormState) fragment).mode) == 1 ?
				((AuthFormState) fragment).container.fileStorage.getText(2901) :
				((AuthFormState) fragment).container.fileStorage.getText(2900));
		}

		// Exactly one login top layout is visible. Non-external login always shows the email
		// bottom part. External login shows the external bottom part unless showAlternate is set,
		// in which case the email bottom part shows instead.
		loginExternalTopLayout.setVisibility(!((AuthFormState) fragment).isExternalLogin() ? View.GONE : View.VISIBLE);
		loginExternalBottomLayout.setVisibility(!((AuthFormState) fragment).isExternalLogin() ? View.GONE :
			((AuthFormState) fragment).showAlternate ? View.GONE : View.VISIBLE);
		loginEmailTopLayout.setVisibility(!((AuthFormState) fragment).isExternalLogin() ? View.VISIBLE : View.GONE);
		loginEmailBottomLayout.setVisibility(!((AuthFormState) fragment).isExternalLogin() ? View.VISIBLE :
			((AuthFormState) fragment).showAlternate ? View.VISIBLE : View.GONE);
		registerExternalTopLayout.setVisibility(!((AuthFormState) fragment).isExternalRegister() ? View.GONE : View.VISIBLE);
		registerExternalButtonLayout.setVisibility(!((AuthFormState) fragment).isExternalRegister() ? View.GONE : View.VISIBLE);
		registerEmailTopLayout.setVisibility(!((AuthFormState) fragment).isExternalRegister() ? View.VISIBLE : View.GONE);
		registerEmailBottomLayout.setVisibility(!((AuthFormState) fragment).isExternalRegister() ? View.VISIBLE : View.GONE);
		registerEmailButtonLayout.setVisibility(!((AuthFormState) fragment).isExternalRegister() ? View.VISIBLE : View.GONE);
		// All three message views share one message; a null message hides them and leaves their
		// text empty.
		loginEmailMessage.setVisibility(((AuthFormState) fragment).message == null ? View.GONE : View.VISIBLE);
		loginEmailMessage.setText(((AuthFormState) fragment).message);
		loginExternalMessage.setVisibility(((AuthFormState) fragment).message == null ? View.GONE : View.VISIBLE);
		loginExternalMessage.setText(((AuthFormState) fragment).message);
		registerMessage.setVisibility(((AuthFormState) fragment).message == null ? View.GONE : View.VISIBLE);
		registerMessage.setText(((AuthFormState) fragment).message);
		// Each help text is getText(2) formatted with a second text id; the login external help
		// switches that id on isExternalLogin.
		loginExternalHelp.setText(((AuthFormState) fragment).container.fileStorage.formatText(((AuthFormState) fragment).container.fileStorage.getText(2),
			((AuthFormState) fragment).isExternalLogin() ? 2906 : 2910));
		loginEmailHelp.setText(((AuthFormState) fragment).container.fileStorage.formatText(((AuthFormState) fragment).container.fileStorage.getText(2), 2907));
		registerExternalHelp.setText(((AuthFormState) fragment).container.fileStorage.formatText(((AuthFormState) fragment).container.fileStorage.getText(2),
			((AuthFormState) fragment).isExternalLogin() ? 2908 : 2911));
		registerEmailHelp.setText(((AuthFormState) fragment).container.fileStorage.formatText(((AuthFormState) fragment).container.fileStorage.getText(2), 2909));

		// Refreshes each bound view through handler objects built with the same indexes as
		// onCreate's bindings, so each view reads the state of the action it triggers.
		ViewBinder.updateViewState(registerWithEmailInsteadButton, new AuthClickHandler((AuthFormState) fragment, 7));
		ViewBinder.updateViewState(registerWithExternalInsteadButton, new AuthClickHandler((AuthFormState) fragment, 8));
		ViewBinder.updateViewState(registerButton, new AuthClickHandler((AuthFormState) fragment, 0));
		ViewBinder.updateViewState(registerGoogleAccountButton, new AuthClickHandler((AuthFormState) fragment, 1));
		ViewBinder.updateViewState(loginButton, new AuthClickHandler((AuthFormState) fragment, 4));
		ViewBinder.updateViewState(loginWithEmailInsteadButton, new AuthClickHandler((AuthFormState) fragment, 6));
		ViewBinder.updateViewState(loginForgotButton, new AuthClickHandler((AuthFormState) fragment, 2));
		ViewBinder.updateViewState(loginGoogleAccountButton, new AuthClickHandler((AuthFormState) fragment, 5));
		ViewBinder.updateViewState(loginNoAccountButton, new AuthClickHandler((AuthFormState) fragment, 3));
		ColorUtil.updateEditText(loginEmailEdit, new AuthFieldItem((AuthFormState) fragment, 0));
		ColorUtil.updateEditText(loginPasswordEdit, new AuthFieldItem((AuthFormState) fragment, 1));
		ColorUtil.updateEditText(registerEmailEdit, new AuthFieldItem((AuthFormState) fragment, 2));
		ColorUtil.updateEditText(registerPasswordEdit, new AuthFieldItem((AuthFormState) fragment, 3));
		ColorUtil.updateEditText(registerScreenNameEdit, new AuthFieldItem((AuthFormState) fragment, 4));
		TimeUtil.updateCheckBox(termsAgreeCheckbox, new StateToggle((AuthFormState) fragment, 0));
		// Asks Android to rebuild the options menu, so onCreateOptionsMenu runs again against the
		// current presenter state.
		invalidateOptionsMenu();
	}
}
