package unnamed;

/**
 * The end of a session list load: the list counts as loaded and its views are updated. A failure
 * is shown when the load was a visible one (showBusy) or one the user forced.
 */
public final class SessionLoadHandler implements FailureCallback {
    public final SessionListController owner;
    public final boolean showBusy;
    public final boolean forceReload;

    public SessionLoadHandler(SessionListController owner, boolean showBusy, boolean forceReload) {
        this.owner = owner;
        this.showBusy = showBusy;
        this.forceReload = forceReload;
    }

    @Override
    public void onFailure(Object result, Exception error) {
        owner.loadTask = null;
        if (error == null) {
            owner.loaded = true;
        } else if (showBusy || forceReload) {
            owner.settings.handleError(error);
        }
        owner.updateViews();
    }
}
