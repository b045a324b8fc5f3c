package unnamed;

/** Session start on the internal GPS: reminds to keep the phone in a fixed holder. */
public final class ConfigurationStep extends DialogDelegate {
    public static final String NAME = "holder";
    public final AppStartupState startup;

    public ConfigurationStep(AppStartupState startup) {
        super(startup, NAME);
        this.startup = startup;
    }

    @Override
    public final void start() {
        AppContainer app = startup.container;
        if (!app.taskScheduler.isLocationRequired()) {
            startup.advanceStep();
            return;
        }
        if (isActive()) {
            startup.dialogHolder.showOkDialog(app.fileStorage.getText(1522), app.fileStorage.getText(1523), new DismissListener2(this, 0), new DismissListener2(this, 0));
        }
    }
}
