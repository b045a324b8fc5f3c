package unnamed;

import android.view.View;

/**
 * The buttons of the live gauge page: 0 edits the gauge layout in an action mode, 1 opens the
 * menu of layouts to choose from.
 */
public final class LiveGaugeAction extends ActionBase {
    public final GaugePresenter presenter;
    public final int kind;

    public LiveGaugeAction(GaugePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LifecycleListener page = (LifecycleListener) presenter.adapterHost;
        if (kind == 0) {
            LiveSessionPresenter parent = presenter.parentPresenter;
            parent.editing = true;
            page.onFinish();
            parent.activity.refreshUi();
        } else {
            page.onItem(view);
        }
    }
}
