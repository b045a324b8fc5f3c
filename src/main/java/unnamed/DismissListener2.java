package unnamed;

/** Closing a startup step's dialog (kind 0) moves the sequence on to its next step. */
public final class DismissListener2 implements Finishable {
    public final DialogDelegate step;
    public final int kind;

    public DismissListener2(DialogDelegate step, int kind) {
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final void onFinish() {
        if (step.isActive()) {
            step.sequence.advanceStep();
        }
    }
}
