/*
 * One menu entry of a session screen, with kind selecting which entry. Kind 0 is a checkable
 * toggle saved to preferences. Kinds 1 to 6 act on the presenter's session. Any other kind sets
 * the tile renderer to mode 1. Visibility for kinds 1 to 7 depends on the session's batch, pending
 * and active state or on the renderer mode; all other properties fall back to the MenuItemDelegate
 * defaults. A click opens another screen through presenter.navigator, shows a confirm dialog whose
 * listener refers back to this item, or, for kind 1, replaces the activity's fragment with a
 * presenter for a copied session file.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.valrinia.app.ui.export.ExportSessionActivity;
import com.valrinia.app.ui.session.SessionActivity;

import java.io.File;

public final class SessionMenuItem extends MenuItemDelegate {

    public final int kind;
    public final SessionPresenter presenter;

    /**
     * Initializes a new instance of this class.
     *
     * @param presenter the presenter associated with this delegate.
     * @param kind      kind of menu item being represented by this delegate.
     */
    public SessionMenuItem(SessionPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    private final void ignoreClick(View view) {}

    @Override
    public boolean isEnabled() {
        // Only kind 0 is forced enabled; the others use the base rule.
        switch (kind) {
            case 0:
                return true;
            default:
                return super.isEnabled();
        }
    }

    @Override
    public boolean isVisible() {
        SessionPresenter presenter = this.presenter;
        // Kinds 2 and 4 to 6 need a non-batch session that is not active. Kind 1 needs a batch
        // session. Kind 3 needs a non-batch session, active or not. Each of them is hidden while a
        // pending session exists.
        switch (kind) {
            case 2:
            case 4:
            case 5:
            case 6:
                return !presenter.session.isBatch() && !presenter.session.hasPendingSession() && !presenter.session.isActive();
            case 1:
                return presenter.session.isBatch() && !presenter.session.hasPendingSession();
            case 3:
                return !presenter.session.isBatch() && !presenter.session.hasPendingSession();
            case 7:
                // Kind 7 is hidden once the renderer is already in mode 1, the mode its click
                // sets.
                return presenter.session.sampleSource.tileRenderer.getMode() != 1;
            default:
                return super.isVisible();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Kind 0 ignores clicks; its state changes only through setChecked.
            case 0:
                break;
            case 1: {
                CoStateBundle args = null;
                SessionPresenter presenter = this.presenter;
                // The session is closed before its directory is copied. A null copy leaves args
                // null, so no toast is shown and the current presenter stays in place.
                File activeSession = new File(presenter.session.config.directory);
                presenter.session.close();
                AppContainer services = presenter.services;
                File sessionFile = FileUtils.copySession(services, activeSession);
                if (sessionFile != null) {
                    args = SessionPresenter.createArgs(services, 0, sessionFile.getAbsolutePath());
                    presenter.navigator.showToast(services.fileStorage.getString(510), true);
                }
                if (args != null) {
                    // Replace the activity's presenter with one for the new session file
                    SessionActivity activity = presenter.activity;
                    // The old fragment is stopped and destroyed before its replacement is created
                    // from activity.host.
                    activity.fragment.onStop();
                    activity.fragment.onDestroy();
                    activity.fragment = null;
                    // If restoreState() returns false, the activity finishes and fragment stays
                    // null, so the break below skips setContent.
                    if (!(activity.fragment = activity.createFragment(activity.host)).restoreState(args, null)) {
                        activity.fragment = null;
                        activity.finish();
                    }
                    if (activity.fragment != null) {
                        activity.fragment.onStart();
                    }
                    activity.invalidateOptionsMenu();
                    SessionPresenter newPresenter = (SessionPresenter) activity.fragment;
                    if (newPresenter == null) {
                        break;
                    }
                    activity.gridView.setContent(newPresenter.lapListAdapter);
                }
                break;
            }
            case 2:
                presenter.navigator.startActivityThrottled(ExportRequestFactory.createExportArgs(presenter.services, presenter.session.mode, presenter.session.config.directory, SessionKind.Session, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE), ExportSessionActivity.class);
                break;
            case 3: {
                SessionPresenter presenter = this.presenter;
                AppContainer appInstance = presenter.services;
                // Non-sequential sessions use strings 513 and 514, flag true and
                // SessionDialogListener kind 0. Sequential sessions use 1503 and 1504, flag false
                // and kind 1, so the listener is told which dialog answered.
                if (!presenter.session.isSequential()) {
                    presenter.navigator.showConfirmDialog(appInstance.fileStorage.getString(513), appInstance.fileStorage.getString(514), true, new SessionDialogListener(this, 0), null);
                } else {
                    presenter.navigator.showConfirmDialog(appInstance.fileStorage.getString(1503), appInstance.fileStorage.getString(1504), false, new SessionDialogListener(this, 1), null);
                }
                break;
            }
            case 4: {
                // The share dialog receives the session directory under "sessionPath" and its mode
                // under "sessionFolderId".
                CoStateBundle shareArgs = presenter.services.createSaveState();
                shareArgs.putString("sessionPath", presenter.session.config.directory);
                shareArgs.putInt("sessionFolderId", presenter.session.mode);
                presenter.navigator.showShareOutDialog(shareArgs);
                break;
            }
            case 5:
                // The confirmation is answered through a SwitchingDelegate built from this item
                // with code 18.
                presenter.navigator.showConfirmDialog(presenter.services.fileStorage.getString(515), presenter.services.fileStorage.getString(516), false, new SwitchingDelegate(this, 18), null);
                break;
            case 6:
                presenter.navigator.openAnalysis(ReplayController.createAnalysisArgs(presenter.services, presenter.session.mode, presenter.session.config.directory, 6, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, null, Double.NaN, null));
                break;
            default: {
                // Reached by kind 7 and any unlisted kind. It puts the renderer in mode 1 with
                // limit Integer.MAX_VALUE, then calls refresh() twice.
                Recorder recorder = presenter.session.sampleSource.tileRenderer;
                recorder.mode = 1;
                recorder.limit = Integer.MAX_VALUE;
                recorder.refresh();
                recorder.refresh();
                break;
            }
        }
    }

    @Override
    public boolean isCheckable() {
        switch (kind) {
            case 0:
                return true;
            default:
                return super.isCheckable();
        }
    }

    @Override
    public boolean isChecked() {
        switch (kind) {
            case 0:
                // The checked state comes from the presenter's isRelativeTimes, which setChecked
                // updates.
                return presenter.isRelativeTimes;
            default:
                return super.isChecked();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        switch (kind) {
            case 0: {
                SessionPresenter presenter = this.presenter;
                // The field is set first, so refreshView(true) already sees the new value. The
                // same value is saved under "isRelativeTimes".
                presenter.isRelativeTimes = checked;
                PrefsEditor editor = presenter.prefs.createEditor();
                ((SharedPreferences.Editor) editor.prefsEditor).putBoolean("isRelativeTimes", presenter.isRelativeTimes);
                editor.apply();
                presenter.refreshView(true);
                break;
            }
        }
    }
}
