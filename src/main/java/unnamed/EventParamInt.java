package unnamed;

/**
 * An event for the player's listeners, chosen by kind, that carries no values of its own; kind 1
 * is also the key by which a {@link RecordSet} orders its entries (the entries themselves).
 */
public final class EventParamInt implements ValueCallback, Transformer {
    public final int kind;

    public EventParamInt(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept2(Object listener) {
    }

    @Override
    public Object apply(Object item) {
        return item;
    }
}
