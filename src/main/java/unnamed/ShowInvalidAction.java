/*
 * Flips the isInvalidLapsVisible setting and reads it back each time, so the check state follows
 * the stored value; after the toggle the presenter's view is refreshed.
 */
package unnamed;

import android.view.View;

/** The session menu's check item that shows or hides invalid laps. */
public final class ShowInvalidAction extends BaseHandler2 {
    public final SessionPresenter presenter;

    public ShowInvalidAction(SessionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isChecked() {
        return presenter.services.settings.getBoolean("isInvalidLapsVisible");
    }

    @Override
    public void onClick(View view) {
        presenter.services.settings.putBoolean("isInvalidLapsVisible", !isChecked());
        presenter.refreshView(true);
    }
}
