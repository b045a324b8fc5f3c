package unnamed;

/** Service step between the integrity check and the Play services check; it asks nothing. */
public final class ServiceCheckStep extends DialogDelegate {
    public static final String NAME = "services";

    public ServiceCheckStep(AppStartupState startup) {
        super(startup, NAME);
    }

    @Override
    public final void start() {
        sequence.advanceStep();
    }
}
