package unnamed;

import android.view.View;

/** The preset action at an offset of a video row; the rows offer none, so a tap does nothing. */
public final class ResultAction extends BaseHandler2 {
    public final MediaStatusPresenter presenter;
    public final int offset;

    public ResultAction(MediaStatusPresenter presenter, int offset) {
        this.presenter = presenter;
        this.offset = offset;
    }

    @Override
    public void onClick(View view) {
    }
}
