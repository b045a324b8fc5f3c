package unnamed;

import android.view.View;

/**
 * The two buttons of a video row: kind 0 the channel button, shown for a video of a session
 * channel, which selects the video for the channel; kind 1 the overflow button, which opens the
 * row's menu unless the row has nothing to act on.
 */
public final class ContextAction extends ActionBase {
    public final MediaStatusPresenter presenter;
    public final int kind;

    public ContextAction(MediaStatusPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public boolean isVisible() {
        return this.kind == 0 ? this.presenter.entry.channelInfo != null : !this.presenter.isLocked();
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            new SessionVideoAction(this.presenter, 4).onClick(view);
        } else {
            this.presenter.viewHolder.showOverflowMenu(view);
        }
    }
}
