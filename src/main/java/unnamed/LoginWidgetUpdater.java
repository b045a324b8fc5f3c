/*
 * Keeps a login widget in step with the login manager. onStart refreshes the view and then
 * subscribes to the manager's track, and onStop unsubscribes. Each change notice posts a refresh
 * onto the text view's thread. When logged in, the user id is formatted into the label; otherwise
 * the label is hidden, and in both cases the login button's state is refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.valrinia.app.ui.auth.LoginWidgetFragment;

public final class LoginWidgetUpdater extends PresenterBase implements Notifiable {

	public final AppContainer model;
	public final ActivityNavigator listener;
	public final LoginWidgetFragment fragment;

	public LoginWidgetUpdater(AppContainer loginManager, ActivityNavigator loginListener, LoginWidgetFragment fragment) {
		super(12);
		this.model = loginManager;
		this.listener = loginListener;
		this.fragment = fragment;
	}

	@Override
	public final void onStop() {
		this.model.loginManager.track.removeListener(this);
	}

	@Override
	public final void onStart() {
		updateView();
		this.model.loginManager.track.addListener(this);
	}

	/** The login state may change on a worker thread, so the view is updated on its own thread. */
	@Override
	public final void notifyChanged() {
		fragment.loggedInText.post(this::updateView);
	}

	public final void updateView() {
		LoginWidgetFragment fragment = this.fragment;
		// The model is read through the fragment's presenter, so this cast needs the fragment's
		// presenter to be a LoginWidgetUpdater.
		AppContainer model = ((LoginWidgetUpdater) fragment.presenter).model;
		String loginString;
		if (model.loginManager.loggedIn) {
			loginString = model.fileStorage.formatString(model.loginManager.userId, 2905);
		}
		else {
			loginString = null;
		}

		fragment.loggedInText.setText(loginString);
		// A null string means logged out, so the label is taken out of the layout with GONE
		// instead of being left empty.
		fragment.loggedInText.setVisibility(loginString != null ? View.VISIBLE : View.GONE);
		TextView loginButton = fragment.loginButton;
		LoginWidgetUpdater presenter = (LoginWidgetUpdater) fragment.presenter;
		ViewBinder.updateViewState(loginButton, new ActionItem2(presenter, 28));
	}
}
