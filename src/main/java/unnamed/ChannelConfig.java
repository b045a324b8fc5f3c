package unnamed;

/** A channel choice of a group in which one alone is checked. */
public final class ChannelConfig {
    public final MenuItemImpl state;

    public ChannelConfig(MenuItemImpl state) {
        this.state = state;
    }
}
