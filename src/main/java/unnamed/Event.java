package unnamed;

/**
 * A player event by kind: 1 tells listeners whether silence skipping is on. The drop reasons that
 * the event store records are instances too; their code is the kind.
 */
public final class Event implements Visitor {
    public static final Event INVALID_PAYLOD = new Event(4, false);

    public final int kind;
    public final boolean flag;

    public Event(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 1) {
            ((PlayerListener) listener).onSkipSilenceChanged(flag);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(kind);
    }
}
