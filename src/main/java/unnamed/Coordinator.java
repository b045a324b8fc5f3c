package unnamed;

/**
 * The account page's delete-account row. Its action counts taps down from five and asks for
 * confirmation on the fifth; the request to the server is kept in pending until it completes.
 */
public final class Coordinator extends ItemModel {
    public final AppContainer container;
    public final FileStorage context;
    public final ActivityNavigator navigator;
    public final NetworkClient host;
    public int remainingTaps;
    public ListenerRelease pending;
    /** Stand-in: no code posts DispatchRunnable3 kind 23 or shows what it runs for this row, so it does nothing. */
    public CallbackTask pendingAction = new CallbackTask() {
        @Override
        public void execute() {
        }
    };

    public Coordinator(AccountSettingsPage page) {
        super(18, 1, 3);
        this.container = page.app;
        this.context = page.fileStorage2;
        this.navigator = page.navigator;
        this.host = page.app.networkClient;
        this.remainingTaps = 5;
    }

    @Override
    public ActionBase getLaunchAction() {
        return new ActionItem2(this, 12);
    }

    @Override
    public final String getTitle() {
        return context.getString(4206);
    }
}
