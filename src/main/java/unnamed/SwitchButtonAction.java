/*
 * Drives zoom and close buttons for the gauge editor through the owner's overlayHost, where a
 * zoomedId of -1 means no zoom. A click changes that id, sends the renderer a message and then
 * calls notifyChanged on the owner's listener.
 */
package unnamed;

import android.view.View;

/**
 * Mode 0 zooms, mode 1 unzooms, and any other mode closes editors. isVisible and onClick share this
 * mapping.
 */
public final class SwitchButtonAction extends ActionBase {
    public final int mode;
    public final GaugeLayoutFragment owner;

    public SwitchButtonAction(GaugeLayoutFragment gaugeLayoutFragment, int mode) {
        this.mode = mode;
        this.owner = gaugeLayoutFragment;
    }

    @Override // unnamed.ActionBase
    public boolean isVisible() {
        boolean z = false;
        // When a host is present, exactly one of modes 0 and 1 is visible; when there is no host,
        // both are hidden.
        switch (this.mode) {
            case 0:
                OverlayEditorPresenter overlayEditorPresenter = this.owner.overlayHost;
                if (overlayEditorPresenter != null) {
                    if (overlayEditorPresenter.zoomedId != -1) {
                        z = true;
                    }
                    // Mode 0 shows only while unzoomed: a zoomedId of -1 leaves z false, so the
                    // method returns true.
                    return !z;
                }
                return z;
            case 1:
                OverlayEditorPresenter overlayEditorPresenter2 = this.owner.overlayHost;
                return overlayEditorPresenter2 != null && overlayEditorPresenter2.zoomedId != -1;
            default:
                return super.isVisible();
        }
    }

    @Override // unnamed.ActionBase
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GaugeLayoutFragment gaugeLayoutFragment = this.owner;
                OverlayEditorPresenter overlayEditorPresenter = gaugeLayoutFragment.overlayHost;
                if (overlayEditorPresenter != null) {
                    // Zooming copies openedId. With openedId 5, zoomedId becomes 5 and mode 1
                    // becomes visible; if openedId is -1, the state stays unzoomed.
                    overlayEditorPresenter.zoomedId = overlayEditorPresenter.openedId;
                    overlayEditorPresenter.renderer.send(8, 1, 0);
                }
                // notifyChanged runs even when there is no host.
                gaugeLayoutFragment.listener.notifyChanged();
                return;
            case 1:
                GaugeLayoutFragment gaugeLayoutFragment2 = this.owner;
                OverlayEditorPresenter overlayEditorPresenter2 = gaugeLayoutFragment2.overlayHost;
                if (overlayEditorPresenter2 != null) {
                    // Setting -1 returns to the unzoomed state checked by isVisible.
                    overlayEditorPresenter2.zoomedId = -1;
                    overlayEditorPresenter2.renderer.send(8, 1, 0);
                }
                gaugeLayoutFragment2.listener.notifyChanged();
                return;
            default:
                OverlayEditorPresenter overlayEditorPresenter3 = this.owner.overlayHost;
                // The default mode does nothing without a host, and it never notifies the
                // listener.
                if (overlayEditorPresenter3 != null) {
                    overlayEditorPresenter3.closeEditors();
                    return;
                }
                return;
        }
    }
}
