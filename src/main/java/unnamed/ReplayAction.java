package unnamed;

import android.view.View;

/** The replay's play (kind 1) and pause (kind 0) entries; each shows only when it applies. */
public final class ReplayAction extends BaseHandler2 {
    public final ReplayController controller;
    public final int kind;

    public ReplayAction(ReplayController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final boolean isVisible() {
        return controller.isPlaying() != (kind == 1);
    }

    @Override
    public final void onClick(View view) {
        controller.setPlaying(kind == 1);
    }
}
