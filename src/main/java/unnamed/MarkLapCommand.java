package unnamed;

import android.view.View;

/** Lap menu command: marks the lap invalid (invalid true) or valid again, and redraws the session. */
public final class MarkLapCommand extends BaseHandler2 {
    public final SessionPresenter owner;
    public final Channel channel;
    public final boolean invalid;

    public MarkLapCommand(SessionPresenter owner, Channel channel, boolean invalid) {
        this.owner = owner;
        this.channel = channel;
        this.invalid = invalid;
    }

    @Override
    public final void onClick(View view) {
        channel.invalid = invalid;
        owner.refreshView(true);
    }
}
