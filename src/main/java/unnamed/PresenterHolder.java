package unnamed;

/** Holds the live presenter whose pager shows a chosen page. */
public final class PresenterHolder {
    public final LiveSessionPresenter presenter;

    public PresenterHolder(LiveSessionPresenter presenter) {
        this.presenter = presenter;
    }
}
