package unnamed;

import com.valrinia.app.ui.channel.ChannelEditorActivity;

/** Presenter of the channel editor screen. */
public final class ChannelEditorPresenter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final ChannelEditorActivity activity;

    public ChannelEditorPresenter(AppContainer app, ActivityNavigator navigator, ChannelEditorActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
    }
}
