package unnamed;

/**
 * One listener of a {@link ConnectionState} listener set, with the event flags gathered for it
 * since it was last told.
 */
public final class MutationRequest {
    public final Object listener;
    public MenuActionHandler flags = new MenuActionHandler(1);
    public boolean pending;
    public boolean released;

    public MutationRequest(Object listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutationRequest && listener.equals(((MutationRequest) o).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
