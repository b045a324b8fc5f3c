package unnamed;

/** The map of the live position page: its presenter follows the live session's track. */
public final class LiveMapFragment extends MapFragment {
    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        return new TrackMapOverlay(AppContainer.instance, (LiveSessionPresenter) parent, this);
    }
}
