package unnamed;

/** The track list's page presenter: its list, and whether a load is running. */
public final class TrackListWelcomeButtonsPresenter {
    public final MultiTypeListAdapter list;
    public boolean loading;

    public TrackListWelcomeButtonsPresenter(MultiTypeListAdapter list) {
        this.list = list;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
