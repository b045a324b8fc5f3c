package unnamed;

public final class ExportAdapter extends ColorBase {
    public final ActionController owner;

    public ExportAdapter(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isReady() {
        // Always reports not ready.
        return false;
    }

    @Override
    public final int getSampleRate() {
        return owner.sampleRate;
    }

    @Override
    public final void onStop(boolean cancelled) {
        // Marks the owner stopped and cancels its timer, whether cancelled or not.
        owner.stopped = true;
        owner.timer.cancel();
    }
}
