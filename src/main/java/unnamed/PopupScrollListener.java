/*
 * Scroll listener that, as soon as the user starts a touch scroll, runs the popup holder's show
 * runnable at once rather than leaving it queued on the handler.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final PopupHolder popupHolder;

    public PopupScrollListener(PopupHolder holder) {
        super();
        this.popupHolder = holder;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        PopupHolder holder = this.popupHolder;
        PopupRunnable runnable = holder.showRunnable;
        PopupWindow window = holder.popup;
        switch (scrollState) {
            case 1: {
                // Scroll state 1 is a touch scroll. Input method mode 2 is
                // INPUT_METHOD_NOT_NEEDED, and in that mode nothing is done.
                if (window.getInputMethodMode() == 2) {
                    return;
                }
                if (window.getContentView() != null) {
                    // The queued copy is removed first, so the handler cannot run the same
                    // runnable a second time.
                    holder.handler.removeCallbacks(runnable);
                    runnable.run();
                }
                return;
            }
        }
    }
}
