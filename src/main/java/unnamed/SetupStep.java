package unnamed;

import com.valrinia.app.ui.upgrade.UpgradeActivity;

/**
 * Session start without a licence: the trial dialog says the session is limited. OK starts the
 * limited session, purchase abandons the start and opens the upgrade screen.
 */
public final class SetupStep extends DialogDelegate {
    public static final String NAME = "trial";
    public final AppStartupState startup;

    public SetupStep(AppStartupState startup) {
        super(startup, NAME);
        this.startup = startup;
    }

    @Override
    public final void start() {
        AppContainer app = startup.container;
        LayoutSettings licences = app.cameraController;
        licences.refresh();
        if (licences.status.ready) {
            startup.advanceStep();
            return;
        }
        if (isActive()) {
            ActivityNavigator navigator = startup.dialogHolder;
            navigator.showTrialStartDialog(app.fileStorage.getText(1513), new DismissListener2(this, 0), () -> {
                startup.resetCurrent();
                navigator.startActivity(app.createSaveState(), UpgradeActivity.class);
            }, null);
        }
    }
}
