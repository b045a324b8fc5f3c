/*
 * Three graph toolbar actions selected by kind: 0 opens the graph's settings window, 1 zooms in
 * and 2 zooms out. Kinds 1 and 2 are enabled only while the generalShowZoomButtons setting is on.
 * All three are drawn at 0.35 alpha whenever the graph controls are disabled.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.graphs.GraphBufferView;

public final class GraphZoomAction extends ActionBase {
    public final int kind;
    public final AnalysisGraphPresenter owner;

    public GraphZoomAction(AnalysisGraphPresenter presenter, int i) {
        this.kind = i;
        this.owner = presenter;
    }

    @Override
    public final boolean isEnabled() {
        switch (this.kind) {
            case 0:
                // The graph's settings window opens only once the screen's state has been applied.
                return !this.owner.dataModel.isBusy();
            case 1:
                // Any kind other than 0 and 1 falls to the default branch, so it behaves as zoom
                // out.
                return this.owner.context.settings.getBoolean("generalShowZoomButtons");
            default:
                return this.owner.context.settings.getBoolean("generalShowZoomButtons");
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The window id 1 and argument 0 are passed through to the data model unchanged.
                this.owner.dataModel.openWindow(1, 0);
                return;
            case 1: {
                GraphBufferView graphBufferView = this.owner.hostView.holder.bufferView;
                // The step is relative to the current zoom. With zoomFactor 800, 1024/800 = 1.28
                // is below 2, so the animation multiplies by 1.28 and stops exactly at 1024.
                double d = graphBufferView.controller.zoomFactor;
                // zoom in by 2x, but never past a zoom level of 1024
                graphBufferView.animateZoom(2.0d > 1024.0d / d ? 1024.0d / d : 2.0d);
                return;
            }
            default: {
                GraphBufferView graphBufferView2 = this.owner.hostView.holder.bufferView;
                // With zoomFactor 0.1, 0.0625/0.1 = 0.625 is above 0.5, so the step is 0.625 and
                // the zoom lands on 0.0625 rather than 0.05.
                double d2 = graphBufferView2.controller.zoomFactor;
                // zoom out by 2x, but never below a zoom level of 0.0625
                graphBufferView2.animateZoom(0.5d < 0.0625d / d2 ? 0.0625d / d2 : 0.5d);
                return;
            }
        }
    }

    @Override
    public final float getAlpha() {
        switch (this.kind) {
            case 0:
                // The alpha only dims the action. Whether it can be used is decided separately in
                // isEnabled.
                return this.owner.graphControls.enabled ? 1.0f : 0.35f;
            case 1:
                return this.owner.graphControls.enabled ? 1.0f : 0.35f;
            default:
                return this.owner.graphControls.enabled ? 1.0f : 0.35f;
        }
    }
}
