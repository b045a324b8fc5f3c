package unnamed;

import android.view.View;

/**
 * The buttons of the gauge editor: 0 zooms the opened gauge, 1 unzooms, 2 closes the editors of
 * the overlay being edited. Zoom shows only when nothing is zoomed, unzoom only when something is.
 */
public final class GaugeEditorAction extends ActionBase {
    public final GaugeDisplayFragment model;
    public final int mode;

    public GaugeEditorAction(GaugeDisplayFragment model, int mode) {
        this.model = model;
        this.mode = mode;
    }

    @Override
    public final boolean isVisible() {
        OverlayEditorPresenter overlay = model.gaugeDisplay;
        switch (mode) {
            case 0:
                return overlay != null && overlay.zoomedId == -1;
            case 1:
                return overlay != null && overlay.zoomedId != -1;
            default:
                return super.isVisible();
        }
    }

    public void onClick(View view) {
        OverlayEditorPresenter overlay = model.gaugeDisplay;
        if (overlay == null) {
            return;
        }
        switch (mode) {
            case 0:
                overlay.zoomedId = overlay.openedId;
                overlay.renderer.send(8, 1, 0);
                return;
            case 1:
                overlay.zoomedId = -1;
                overlay.renderer.send(8, 1, 0);
                return;
            default:
                overlay.closeEditors();
        }
    }
}
