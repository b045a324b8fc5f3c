package unnamed;

import android.view.View;

/**
 * The content of one info circle of the session screen, which ViewBinder fills by kind: 0 files,
 * 1 lap time, 2 accuracy, 3 device, 4 satellites, 5 speed. Tapping a circle does nothing.
 */
public final class InfoCircleItem extends ActionBase {
    public final SessionPresenter presenter;
    public final int kind;

    public InfoCircleItem(SessionPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    public void onClick(View view) {
    }
}
