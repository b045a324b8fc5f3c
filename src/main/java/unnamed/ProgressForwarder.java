/*
 * Progress callback that passes each phase and progress value directly to
 * ProgressOwner.dispatchProgress for the owner it was built with.
 */
package unnamed;

public final class ProgressForwarder extends ValueHolder {
    public final ProgressOwner owner;

    public ProgressForwarder(ProgressOwner owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final void onProgress(int phase, float progress) {
        ProgressOwner.dispatchProgress(this.owner, phase, progress);
    }
}
