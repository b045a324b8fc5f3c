package unnamed;

/** A command run later on a {@link RendererHolder}'s looper; running it settles one pending call. */
public final class DeferredCall implements Runnable {
    public final RendererHolder holder;
    public final int kind;
    public final IndexCommand command;

    public DeferredCall(RendererHolder holder, int kind, IndexCommand command) {
        this.holder = holder;
        this.kind = kind;
        this.command = command;
    }

    @Override
    public void run() {
        holder.pendingCount--;
    }
}
