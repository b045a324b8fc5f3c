package unnamed;

/**
 * Session start on the internal GPS without background location: asks once whether to request
 * it. Yes requests it through BackgroundLocationPrompt, which moves on when the answer comes.
 */
public final class ValidationStep extends DialogDelegate {
    public static final String NAME = "background";
    public final AppStartupState startup;

    public ValidationStep(AppStartupState startup) {
        super(startup, NAME);
        this.startup = startup;
    }

    @Override
    public final void start() {
        AppContainer app = startup.container;
        if (startup.askedBackgroundLocation || !app.taskScheduler.isLocationRequired()
                || app.analyticsTracker.isGranted(PermissionType.BackgroundLocation)) {
            startup.advanceStep();
            return;
        }
        if (isActive()) {
            startup.dialogHolder.showDialog(app.fileStorage.getText(1520), app.fileStorage.getText(1521), false,
                    new SwitchingDelegate(new BackgroundLocationPrompt(startup), 26), new DismissListener2(this, 0));
        }
    }
}
