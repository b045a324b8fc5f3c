package unnamed;

/** Last step of the app start; the listener then opens the main screen. */
public final class LaunchStep extends DialogDelegate {
    public static final String NAME = "launch";

    public LaunchStep(AppStartupState startup) {
        super(startup, NAME);
    }

    @Override
    public final void start() {
        sequence.advanceStep();
    }
}
