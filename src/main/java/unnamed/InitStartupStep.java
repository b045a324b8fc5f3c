package unnamed;

/**
 * First step of every startup flow: shows the safety disclaimer while the setting
 * generalShowDisclaimer is on; closing it moves on.
 */
public final class InitStartupStep extends DialogDelegate {
    public static final String NAME = "disclaimer";
    public final AppStartupState startup;

    public InitStartupStep(AppStartupState startup) {
        super(startup, NAME);
        this.startup = startup;
    }

    @Override
    public final void start() {
        AppContainer app = startup.container;
        if (!app.settings.getBoolean("generalShowDisclaimer")) {
            startup.advanceStep();
            return;
        }
        if (isActive()) {
            startup.dialogHolder.showOkDialog(app.fileStorage.getText(1507), app.fileStorage.getText(1508), new DismissListener2(this, 0), new DismissListener2(this, 0));
        }
    }
}
