package unnamed;

/** The map of the track screen: its presenter draws the screen's track and traps. */
public final class TrackMapFragment extends MapFragment {
    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        return new TrackMapController(AppContainer.instance, (TrackController) parent, this);
    }
}
