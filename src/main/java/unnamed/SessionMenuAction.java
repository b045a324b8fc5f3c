/*
 * Binds a menu action of one of two kinds to a SessionPresenter. Kind 0 is enabled only while the
 * current track id differs from Long.MAX_VALUE and the session is inactive. On click it starts
 * SessionListActivity for result with request code 7, passing folder id, path, track id and mode
 * in a saved-state bundle. Other kinds keep the base enabled state and show a two-item popup
 * anchored to the clicked view.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.R;
import com.valrinia.app.ui.session.SessionActivity;
import com.valrinia.app.ui.sessionlist.SessionListActivity;

import java.util.ArrayList;

public final class SessionMenuAction
extends ActionBase {
    public final int kind;
    public final SessionPresenter owner;

    public SessionMenuAction(SessionPresenter owner, int n) {
        this.kind = n;
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        switch (this.kind) {
            case 0: {
                SessionPresenter owner = this.owner;
                return owner.session.tracker.currentTrackId != Long.MAX_VALUE && !owner.session.isActive();
            }
            default:
                return super.isEnabled();
        }
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        SessionPresenter owner = this.owner;
        switch (n) {
            case 0: {
                // Opens the session list in lap selection mode.
                TransferManager session = owner.session;
                // With options enabled, path and folder id come from the presenter's reference
                // session fields; otherwise they come from the current session's config directory
                // and mode.
                boolean useReference = session.options.enabled;
                String path = useReference ? owner.referenceSessionPath : session.config.directory;
                int folderId = useReference ? owner.referenceSessionFolderId : session.mode;
                Track2 track = (Track2) session.tracker.tracksByName;
                ActivityNavigator activityNavigator = owner.navigator;
                AppContainer appContainer = owner.services;
                // trackId is null when tracksByName is null, so the bundle then carries a null
                // trackId.
                String trackId = track != null ? String.valueOf(track.id) : null;
                CoStateBundle bundle = appContainer.createSaveState();
                bundle.putInt("sessionFolderId", folderId);
                bundle.putString("sessionPath", path);
                bundle.putString("trackId", trackId);
                bundle.putString("mode", "SelectLap");
                activityNavigator.startActivityForResultThrottled(7, BaseAppCompatActivity.createIntent(activityNavigator.context, bundle, SessionListActivity.class));
                return;
            }
            default: {
                SessionActivity sessionActivity = owner.activity;
                ArrayList list = new ArrayList<>();
                // The activity's fragment is read and cast again for each item, so each action is
                // bound to the presenter that is current at that moment.
                SessionPresenter presenter = (SessionPresenter) sessionActivity.fragment;
                list.add(RequestSpec.of(0, R.string.menu_show_invalid, new ShowInvalidAction(presenter)));
                presenter = (SessionPresenter) sessionActivity.fragment;
                list.add(RequestSpec.of(0, R.string.menu_show_relative, new SessionMenuItem(presenter, 0)));
                AnnotatedBase.showPopupMenu(sessionActivity.themedContext, view, list, false, false);
                return;
            }
        }
    }
}
