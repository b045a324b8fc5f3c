/*
 * Layer that animates the analysis model's time with its own Flinger and reports to a
 * VideoOverlayPresenter on release. setTime starts the fling, isActive stays true while it runs,
 * and refreshOwner also releases the flinger.
 */
package unnamed;

public final class MapScrollLayer extends Layer {

    public final VideoOverlayPresenter host;
    public final Flinger scroller;

    public MapScrollLayer(HostContext hostContext, AnalysisModel model, VideoOverlayPresenter videoHost) {
        super(hostContext, model, 6);
        this.host = videoHost;
        Flinger scroller = new Flinger(model.context, this, true);
        this.scroller = scroller;
        scroller.setDuration(20, false);
        this.setLimit(20);
    }

    @Override
    public final void refreshOwner() {
        super.refreshOwner();
        this.scroller.release();
    }

    /**
     * Active either through the base layer or while the fling animation is still running.
     */
    @Override
    public final boolean isActive() {
        return super.isActive() || this.scroller.isRunning;
    }

    /**
     * With no host nothing happens; pending retry flags on the host are handled before refreshUi
     * is called.
     */
    @Override
    public final void onRelease() {
        VideoOverlayPresenter host = this.host;
        if (host == null) return;
        if (host.needsRetry) host.applyTimelineChange(true);
        if (host.needsSyncRetry) host.updateTargetFromPlayer();
        host.refreshUi();
    }

    /**
     * A NaN target is ignored; the model's current x and y fill both the start and end arguments,
     * so targetValue is the only new input.
     */
    public final void setTime(double targetValue) {
        if (!Double.isNaN(targetValue)) {
            this.scroller.configure(0.05, 0.0, 20, 0);
            AnalysisModel m = this.model;
            double originX = m.getX();
            double originY = m.getY();
            double endX = m.getX();
            double endY = m.getY();
            this.scroller.fling(originX, originY, endX, targetValue, endY, 60.0, 10240, 1);
        }
    }
}
