package unnamed;

import android.view.View;

import com.valrinia.app.ui.sessionlist.SessionListActivity;
import com.valrinia.app.ui.tracklist.TrackListActivity;
import com.valrinia.app.ui.upgrade.UpgradeActivity;

/**
 * A button of the main screen. The kind 0 (start) runs the session startup steps, whose end opens
 * the live screen; 1 opens the session list, 2 the track list, 3 the upgrades and 4 the recommended
 * products, which the upgrade screen lists.
 */
public final class PresenterClickListener extends BaseHandler2 {
    public final StartupPresenter presenter;
    public final int kind;

    public PresenterClickListener(StartupPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Class activity;
        switch (kind) {
            case 0:
                presenter.selectedListener.startSteps();
                return;
            case 1:
                activity = SessionListActivity.class;
                break;
            case 2:
                activity = TrackListActivity.class;
                break;
            default:
                activity = UpgradeActivity.class;
                break;
        }
        presenter.navigator.startActivityThrottled(presenter.app.createSaveState(), activity);
    }
}
