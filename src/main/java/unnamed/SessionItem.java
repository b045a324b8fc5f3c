package unnamed;

/** A session of a SessionPool: its holder, the dispatcher it reports to, and whether it was let go. */
public final class SessionItem {
    public TaggedHolder holder;
    public EventDispatcher listener;
    public Object ref;
    public boolean released;

    public void setReleased(boolean released) {
        this.released = released;
    }
}
