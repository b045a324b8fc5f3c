package unnamed;

/** A job for a target, picked by kind; the dispatch task runs it with its argument. */
public final class IndexedTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public IndexedTask(Object target, int kind) {
        this(target, kind, null);
    }

    public IndexedTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        new DispatchTask(target, kind, argument).run();
    }
}
