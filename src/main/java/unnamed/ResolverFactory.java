/*
 * Builds its presenter as an AnalysisMapOverlay from the shared AppContainer, the
 * playback-fragment args and this fragment.
 */
package unnamed;

public class ResolverFactory extends MapFragment {
  @Override
  public final PresenterBase createPresenter(ActivityNavigator navi, PresenterBase args) {
    AppContainer appCtx = AppContainer.instance;
    return new AnalysisMapOverlay(appCtx, (AbstractPlaybackFragment) args,this);
  }
}
