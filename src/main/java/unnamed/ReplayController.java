package unnamed;

import com.valrinia.app.ui.analysis.AnalysisActivity;

/** Presenter of the analysis screen: replays a session's laps in graph, map, video and settings panels. */
public final class ReplayController extends AbstractPlaybackFragment {
    public final AppContainer appContainer;
    public final ActivityNavigator navigator;
    public final AnalysisActivity analysisActivity;

    public ReplayController(AppContainer appContainer, ActivityNavigator navigator, AnalysisActivity analysisActivity) {
        super();
        this.appContainer = appContainer;
        this.navigator = navigator;
        this.analysisActivity = analysisActivity;
    }
}
