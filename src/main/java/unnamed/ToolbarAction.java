package unnamed;

import android.view.View;

/**
 * The play (0) and pause (1) buttons of the playback toolbar; each is enabled only while the
 * channel is in the other state.
 */
public final class ToolbarAction extends ActionBase {
    public final SeekBarPresenter owner;
    public final int mode;

    public ToolbarAction(SeekBarPresenter owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final boolean isEnabled() {
        return mode == 0 ? !owner.channel.active : owner.channel.active;
    }

    @Override
    public final void onClick(View view) {
        owner.channel.dispatch(mode == 0 ? 11 : 12, 6, 0);
    }
}
