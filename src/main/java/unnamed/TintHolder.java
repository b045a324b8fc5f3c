package unnamed;

/** One tint registered with a TintedView. */
public final class TintHolder {
    public final TintState state;

    public TintHolder(TintState state) {
        this.state = state;
    }
}
