package unnamed;

/** A graph option shown as a check box; its screen is redrawn when the option changes. */
public final class GraphOptionsPresenter {
    public final Refreshable screen;
    public boolean optionEnabled;

    public GraphOptionsPresenter(Refreshable screen) {
        this.screen = screen;
    }
}
