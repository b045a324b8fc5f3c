package unnamed;

import android.view.ViewGroup;

/**
 * One class for several small jobs, chosen by kind. Kind 3 names channels for the channel lists,
 * as the crash report helper of the app container does; kind 9 confirms an upgrade row's trial.
 * item is what the job was made with; view, host and recyclerView name it where it is the view (a
 * list or a toolbar) that the job works on.
 */
public final class ItemFactory implements StringResolver, MenuPresenterHolder, Finishable, ActionModeCallback {
    public final Object item;
    public final int kind;
    public final Object view;
    public final Object host;
    public final Object recyclerView;

    public ItemFactory(Object item, int kind) {
        this.item = item;
        this.kind = kind;
        this.view = item;
        this.host = item;
        this.recyclerView = item;
    }

    /** Kind 9: the upgrade row's trial was confirmed; asks the licence server to start it for this user. */
    @Override
    public void onFinish() {
        TrackEntry entry = ((ActionClickListener) this.item).holder;
        AppContainer app = entry.owner.appRoot;
        new ProxyFunction(app.cameraController, entry.thumbnailUrl, 1).apply2(app.loginManager.userId);
    }

    /** Kind 8: the track info editor's action mode; it shows only its title. */
    @Override
    public boolean onCreateActionMode(Animator2 mode, android.view.Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(Animator2 mode, android.view.MenuItem item) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(Animator2 mode, android.view.Menu menu) {
        return false;
    }

    /** Kind 8: closing the mode (done or back) commits the track info, unless the controller closed it. */
    @Override
    public void onDestroyActionMode(Animator2 mode) {
        com.valrinia.app.ui.track.TrackActivity activity = (com.valrinia.app.ui.track.TrackActivity) this.item;
        TrackController controller = (TrackController) activity.fragment;
        if (activity.secondaryLauncher == mode && controller != null && controller.state == 3) {
            activity.secondaryLauncher = null;
            controller.commitEditorTrap();
        }
    }

    public void removeViewAt(int index) {
        ((ViewGroup) this.host).removeViewAt(index);
    }

    @Override
    public String formatLabel(DeviceSelector2 selector) {
        return new CrashReportHelper((AppContainer) this.item).formatLabel(selector);
    }

    @Override
    public String formatDescription(DeviceSelector2 selector) {
        return new CrashReportHelper((AppContainer) this.item).formatDescription(selector);
    }
}
