/*
 * Popup dismiss callback whose kind picks the action: kind 0 clears the analysis activity's active
 * popup, and any other kind refreshes the lap panel presenter and removes its pending refresh
 * task.
 */
package unnamed;

import android.widget.PopupWindow;

import com.valrinia.app.ui.analysis.AnalysisActivity;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0: {
                ((AnalysisActivity) target).activePopup = null;
                break;
            }

            default: {
                LapPanelController controller = (LapPanelController) target;
                controller.presenter.refresh();
                controller.refreshHost.removeCallback(controller.refreshTask);
                break;
            }
        }
    }
}
