/*
 * A screen presenter whose hooks run as chains of delegating methods. App lookups end at the
 * shared AppContainer.instance, and navigator lookups end at a null listener. Restoring ends at
 * true and saving ends at null, while activity results reach an empty dispatchResult. Overriding
 * any one link changes what every method above it in that chain returns.
 */
package unnamed;

/**
 * A screen presenter that hands its screens the app and the navigator it opens them with.
 */
public abstract class HostActivity2 extends PresenterBase {

    public HostActivity2(int kind) {
        super(kind);
    }

    public AppContainer getAppContainer() {
        return getApp();
    }

    public AppContainer getApp() {
        return getAppContext();
    }

    public AppContainer getAppContext() {
        return AppContainer.instance;
    }

    public ActivityNavigator getActivityNavigator() {
        return getNavigator();
    }

    public ActivityNavigator getNavigator() {
        return getPageController();
    }

    public ActivityNavigator getPageController() {
        return getListener();
    }

    /**
     * Gives null, so getActivityNavigator, getNavigator and getPageController also give null
     * unless one of them is overridden.
     */
    public ActivityNavigator getListener() {
        return null;
    }

    @Override
    public boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        return onRestoreState(args, savedState);
    }

    public boolean onRestoreState(CoStateBundle args, CoStateBundle savedState) {
        return loadUpgradeState(args, savedState);
    }

    public boolean loadUpgradeState(CoStateBundle args, CoStateBundle savedState) {
        return onPrepareWork(args, savedState);
    }

    /**
     * The end of the restore chain: restoreState reports true whatever args and savedState hold,
     * unless a link is overridden.
     */
    public boolean onPrepareWork(CoStateBundle args, CoStateBundle savedState) {
        return true;
    }

    @Override
    public CoStateBundle saveState() {
        return onSaveState();
    }

    public CoStateBundle onSaveState() {
        return suspendWork();
    }

    /**
     * The end of the save chain: saveState gives null unless a link is overridden.
     */
    public CoStateBundle suspendWork() {
        return null;
    }

    @Override
    public void onActivityResult(CoStateBundle result, int requestCode) {
        dispatchResult(result, requestCode);
    }

    public void dispatchResult(CoStateBundle result, int requestCode) {
    }
}
