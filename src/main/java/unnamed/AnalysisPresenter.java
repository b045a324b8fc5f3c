package unnamed;

import java.util.List;

/**
 * Presenter of an analysis window's settings list. The arguments' windowType picks the page that
 * builds the rows: 4 the map, 5 the XY graph, 7 the IMU orientation, any other a graph's channels.
 * statusView is the screen, which shows a busy indicator (LoadingIndicator) while a job runs.
 */
public final class AnalysisPresenter extends BaseFragment3 {
    public final AbstractPlaybackFragment fragment;
    public final SettingsListener statusView;
    public int windowType;
    public int comparisonIndex;
    public FragmentBase page;

    public AnalysisPresenter(AppContainer app, ActivityNavigator navigator, SettingsListener listener, AbstractPlaybackFragment fragment) {
        super(app, navigator, listener);
        this.fragment = fragment;
        this.statusView = listener;
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        windowType = args.bundle.getInt("windowType");
        comparisonIndex = args.bundle.getInt("comparisonIndex");
        return true;
    }

    @Override
    public final void buildItems() {
        if (page == null) {
            switch (windowType) {
                case 4:
                    page = new AnalysisMapItems(this);
                    break;
                case 5:
                    page = new XyGraphAxisListBuilder(this);
                    break;
                case 7:
                    page = new ImuOrientationPresenter(this);
                    break;
                default:
                    page = new AnalysisRowsBuilder(this);
                    break;
            }
        }
        page.populate();
    }

    /** Replaces the rows and tells the screen. */
    @Override
    public final void setItems(List newItems) {
        super.setItems(newItems);
        listener.onDataChanged();
    }

    @Override
    public final void onActivityResult(CoStateBundle result, int requestCode) {
        if (page instanceof ImuOrientationPresenter) {
            ((ImuOrientationPresenter) page).onResultReceived(result, requestCode);
        }
        super.onActivityResult(result, requestCode);
    }

    @Override
    public final void onStop() {
        if (page instanceof ImuOrientationPresenter) {
            ((ImuOrientationPresenter) page).onStop();
        }
    }
}
