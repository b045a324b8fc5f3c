/*
 * Presenter state for renaming a session video. restoreState reads the old path, the filenames and
 * the link-only choice from the saved and intent bundles. It then looks up the session fragment,
 * the fragment's entry for the old filename and the session list, and sets canRename only when all
 * three were found. saveState writes the new filename and the flag back, and onResume redraws the
 * screen.
 */
package unnamed;

import com.valrinia.app.ui.session.SessionVideoRenameActivity;

import java.util.ArrayList;

public final class SessionVideoRenameTask extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator session;
    public final SessionVideoRenameActivity screen;
    public String oldPath;
    public String oldFilename;
    public String newFilename;
    public boolean renameLinkOnly;
    public RaceSession fragment;
    public ChannelInfo2 renamedFragmentLink;
    public ArrayList sessionFragments;
    public boolean canRename;

    public SessionVideoRenameTask(AppContainer app, ActivityNavigator session, SessionVideoRenameActivity screen) {
        super(12);
        this.app = app;
        this.session = session;
        this.screen = screen;
    }

    @Override
    public final boolean restoreState(CoStateBundle saved, CoStateBundle intentBundle) {
        this.oldPath = saved.bundle.getString("oldPath");
        this.oldFilename = saved.bundle.getString("oldFilename");
        // When the intent bundle is present it supplies newFilename and the flag; otherwise
        // newFilename starts as oldFilename and the flag comes from the saved bundle.
        this.newFilename = intentBundle != null ? intentBundle.bundle.getString("newFilename") : this.oldFilename;
        if (intentBundle == null) {
            intentBundle = saved;
        }
        boolean renameFile;
        // The field becomes true only when the bundle flag is unset or false and oldPath is
        // non-null.
        if (intentBundle.bundle.getBoolean("renameLinkOnly", false) || this.oldPath == null) {
            renameFile = false;
        } else {
            renameFile = true;
        }
        this.renameLinkOnly = renameFile;
        String sessionPath = saved.bundle.getString("sessionPath");
        // Without a sessionPath nothing is looked up; on a fresh object canRename then stays
        // false, yet restore still reports success.
        if (sessionPath != null) {
            TransferManager sessionInfo = this.app.deviceStorage.findSessionFolder(sessionPath, saved.bundle.getInt("sessionFolderId", 0));
            if (sessionInfo == null) {
                // A session folder that cannot be found makes restore report failure.
                return false;
            }
            this.fragment = sessionInfo.sessionById(saved.bundle.getInt("sessionFragmentId"));
            this.renamedFragmentLink = this.fragment.sessionData.getEntry(this.oldFilename);
            this.sessionFragments = sessionInfo.collectSessions(true, true, false, true);
        }
        this.canRename = this.fragment != null && this.renamedFragmentLink != null && this.sessionFragments != null;
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle request = this.app.createSaveState();
        request.putString("newFilename", this.newFilename);
        // The flag is stored negated, and this round-trips through restoreState. A true field
        // saves false, and reading false back with a non-null oldPath gives true again.
        request.putBoolean("renameLinkOnly", !this.renameLinkOnly);
        return request;
    }

    @Override
    public final void onResume() {
        this.screen.updateViews();
    }
}
