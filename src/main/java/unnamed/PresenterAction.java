/*
 * Every kind chooses its visibility, enablement and click action from the presenter's state.
 * Whether the session has a title decides between buy and download. Once the session folder
 * exists, both are hidden and open is shown. A link kind is shown only when the driver profile has
 * that URL.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.session.SessionActivity;

/**
 * The buttons of the session download screen: 0 buys the session, 1 downloads it, 2 opens the
 * downloaded copy, 3 to 6 open the driver's website, Facebook, YouTube and Twitter pages, 7 opens
 * the picture shown. Kind 1 fetches the session from the server.
 */
public final class PresenterAction extends ActionBase {
    public final SessionDownloadPresenter presenter;
    public final int kind;

    public PresenterAction(SessionDownloadPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    /**
     * Kinds 3, 4 and 5 give the website, Facebook and YouTube URLs, and any other kind gives the
     * Twitter URL. Returns null when there is no session or the session has no driver profile.
     */
    private String linkUrl() {
        Session session = presenter.session;
        DriverProfile profile = session != null ? session.driverProfile : null;
        if (profile == null) {
            return null;
        }
        switch (kind) {
            case 3:
                return profile.websiteUrl;
            case 4:
                return profile.facebookUrl;
            case 5:
                return profile.youtubeUrl;
            default:
                return profile.twitterUrl;
        }
    }

    /**
     * A session counts as downloaded only when sessionDir is set and names an existing directory;
     * a plain file at that path does not count.
     */
    private boolean downloaded() {
        return presenter.sessionDir != null && presenter.sessionDir.isDirectory();
    }

    @Override
    public final boolean isVisible() {
        switch (kind) {
            // Buy needs a title and download needs none, so at most one of the two is visible, and
            // neither is once the session is downloaded.
            case 0:
                return presenter.title != null && !downloaded();
            case 1:
                return presenter.title == null && !downloaded();
            case 2:
                return downloaded();
            case 7:
                return true;
            // A link kind shows only when linkUrl finds a URL for that kind.
            default:
                return linkUrl() != null;
        }
    }

    @Override
    public final boolean isEnabled() {
        switch (kind) {
            case 0:
            case 1:
                // Buy and download need a loaded session, an online presenter and no running
                // download subscription, which turns both off while a download is under way.
                return presenter.session != null && !presenter.offline && presenter.downloadSubscription == null;
            case 7:
                return presenter.imageUrl != null;
            default:
                return true;
        }
    }

    public void onClick(View view) {
        switch (kind) {
            case 0:
                presenter.context.cameraController.purchaseManager.purchase(presenter.view, presenter.title, null);
                return;
            case 1:
                presenter.load();
                return;
            case 2:
                // This dereferences sessionDir, which is non-null whenever kind 2 is visible.
                presenter.errorHandler.startActivity(SessionPresenter.createArgs(presenter.context, 0, presenter.sessionDir.getAbsolutePath()), SessionActivity.class);
                return;
            case 7:
                presenter.errorHandler.openUrl(presenter.imageUrl);
                return;
            default:
                // Kinds 3 to 6 open the URL that linkUrl picks for the same kind.
                presenter.errorHandler.openUrl(linkUrl());
        }
    }
}
