package unnamed;

/** Last step of the session checks; the listener then carries on with the session. */
public final class CompletionStep extends DialogDelegate {
    public static final String NAME = "complete";

    public CompletionStep(AppStartupState startup) {
        super(startup, NAME);
    }

    @Override
    public final void start() {
        sequence.advanceStep();
    }
}
