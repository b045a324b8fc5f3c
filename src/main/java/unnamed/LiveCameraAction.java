/*
 * A record button of the live camera page: kind 0 starts recording and any other kind stops it,
 * each enabled by the matching check on the presenter.
 */
package unnamed;

import android.view.View;

/** The record buttons of the live camera page: 0 starts recording, 1 stops it. */
public final class LiveCameraAction extends ActionBase {
    public final LiveCameraPresenter presenter;
    public final int kind;

    public LiveCameraAction(LiveCameraPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final boolean isEnabled() {
        // Kind 0 is enabled only when recording can begin; any other kind only while the camera is
        // capturing.
        return kind == 0 ? presenter.canStart() : presenter.canStop();
    }

    public void onClick(View view) {
        if (kind == 0) {
            presenter.start();
        } else {
            presenter.stop();
        }
    }
}
