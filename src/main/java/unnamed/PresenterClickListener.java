package unnamed;

import android.view.View;

import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.app.ui.sessionlist.SessionListActivity;
import com.valrinia.app.ui.tracklist.TrackListActivity;
import com.valrinia.app.ui.upgrade.UpgradeActivity;

/**
 * A button of the main screen. The kind opens 0 the live screen (start), 1 the session list,
 * 2 the track list, 3 the upgrades and 4 the recommended products, which the upgrade screen lists.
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
                activity = LiveActivity.class;
                break;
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
