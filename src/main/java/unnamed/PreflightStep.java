package unnamed;

/**
 * Session start without the notification permission: asks once whether to request it. Yes
 * requests it through NotificationPrompt, which moves on when the answer comes.
 */
public final class PreflightStep extends DialogDelegate {
    public static final String NAME = "notifications";
    public final AppStartupState startup;

    public PreflightStep(AppStartupState startup) {
        super(startup, NAME);
        this.startup = startup;
    }

    @Override
    public final void start() {
        AppContainer app = startup.container;
        if (startup.askedNotifications || app.analyticsTracker.isGranted(PermissionType.PostNotifications)) {
            startup.advanceStep();
            return;
        }
        if (isActive()) {
            startup.dialogHolder.showDialog(app.fileStorage.getText(1524), app.fileStorage.getText(1525), false,
                    new SwitchingDelegate(new NotificationPrompt(startup), 27), new DismissListener2(this, 0));
        }
    }
}
