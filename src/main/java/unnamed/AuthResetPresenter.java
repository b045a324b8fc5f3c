/*
 * Presenter for a reset screen that keeps an email and a status message across restarts and pushes
 * them into the activity's views. restoreState picks the email from saved state, the launch bundle
 * or the login manager, and saveState writes both strings back. updateViews shows either the
 * progress layout or the reset layout from the updating flag, then rebinds the button and the text
 * watcher.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.valrinia.app.ui.auth.AuthResetActivity;

public final class AuthResetPresenter extends PresenterBase
{
	public final AuthResetActivity activity;
	public final AppContainer app;
	public String resetEmail;
	public String stateMessage;
	public final ActivityNavigator state;
	public ListenerRelease subscription;
	public boolean updating;
	public AuthResetPresenter(final AppContainer app, final ActivityNavigator state, final AuthResetActivity activity) {
		super(12);
		this.app = app;
		this.state = state;
		this.activity = activity;
	}
	@Override
	public final boolean restoreState(final CoStateBundle coState, final CoStateBundle coState2) {
		if (coState2 != null) {
			this.resetEmail = coState2.bundle.getString("resetEmail");
			this.stateMessage = coState2.bundle.getString("stateMessage");
		}
		else if (coState.bundle.containsKey("resetEmail")) {
			this.resetEmail = coState.bundle.getString("resetEmail");
		}
		else {
			final String lastResetEmail = this.app.loginManager.email;
			if (lastResetEmail != null) {
				this.resetEmail = lastResetEmail;
			}
		}
		return true;
	}
	@Override
	public final void onDestroy() {
		// The subscription may still be null if nothing was subscribed, so it is released only
		// when present.
		final ListenerRelease subscription = this.subscription;
		if (subscription != null) {
			subscription.release();
		}
	}
	@Override
	public final void onResume() {
		this.app.typeRegistry.getClass();
		this.updateViews(false);
	}
	@Override
	public final CoStateBundle saveState() {
		final CoStateBundle bundle = this.app.createSaveState();
		bundle.putString("resetEmail", this.resetEmail);
		bundle.putString("stateMessage", this.stateMessage);
		return bundle;
	}
	public final void setLoading(final boolean hideKeyboard) {
		updateViews(hideKeyboard);
	}
	public final void updateViews(final boolean startPwd) {
		final AuthResetActivity activity = this.activity;
		if (startPwd) {
			ThemeUtils.hideKeyboard(activity);
		}
		// State is read through the activity's fragment rather than through this; visibility 0 is
		// VISIBLE and 8 is GONE, so exactly one of the progress and reset layouts shows.
		activity.progressLayout.setVisibility(((AuthResetPresenter)activity.fragment).updating ? 0 : 8);
		activity.resetLayout.setVisibility(((AuthResetPresenter)activity.fragment).updating ? 8 : 0);
		final String stateMessage = ((AuthResetPresenter)activity.fragment).stateMessage;
		// A null message hides the message view.
		activity.messageView.setVisibility((stateMessage != null) ? 0 : 8);
		activity.messageView.setText(stateMessage);
		final View resetButton = activity.resetButton;
		final AuthResetPresenter authResetPresenter = (AuthResetPresenter)activity.fragment;
		authResetPresenter.getClass();
		ViewBinder.onClick(resetButton, new ActionItem2(authResetPresenter, 8));
		final EditText resetEmailEdit = activity.resetEmailEdit;
		final AuthResetPresenter authResetPresenter2 = (AuthResetPresenter)activity.fragment;
		authResetPresenter2.getClass();
		ColorUtil.addWatcher(resetEmailEdit, new EditTextWatcher(authResetPresenter2, 0));
	}
}
