/*
 * Supplies the gauge layout for the Gauges capture mode. createGauge returns the pending overlay
 * stored in app.gaugeClusters if there is one. Otherwise it builds a default layout with one
 * linear page holding six gauges with ids 0–5. applyGauge stores a layout as the pending overlay,
 * marks the store dirty and saves it, so later calls to createGauge return that layout. The saved
 * name and index are fixed at null and 0.
 */
package unnamed;

public final class GaugeLayoutProvider extends GaugePresenter {

    public GaugeLayoutProvider(LiveSessionPresenter presenter, ActivityNavigator navigator, LifecycleListener listener) {
        super(presenter, navigator, listener);
    }

    @Override
    public final CaptureMode getCaptureMode() {
        return CaptureMode.Gauges;
    }

    @Override
    public final DashboardLayout createGauge(int pageId) {
        // pageId is not used, and a stored overlay always takes precedence over the default.
        DashboardLayout existing = app.gaugeClusters.pendingOverlay;
        if (existing != null) return existing;

        DashboardLayout layout = DashboardLayout.createDefault();

        layout.settings.putInt("liveGaugeLayoutId", 0);
        layout.putPage(new LayoutItem(0, "linear", null, null));

        Gauge gauge;
        gauge = new Gauge(0, "needle", null, null);
        gauge.setChannel(Channels.septenaryKey, "needle", "generic");
        layout.updateGauge(0, gauge);

        // Every gauge goes on page 0. Gauges 1 and 3 are added without a channel.
        layout.updateGauge(0, new Gauge(1, "satellites", null, null));

        gauge = new Gauge(2, "rectDigital", null, null);
        gauge.setChannel(Channels.tridecaryKey, "digital", "generic");
        layout.updateGauge(0, gauge);

        layout.updateGauge(0, new Gauge(3, "twoDimension", null, null));

        gauge = new Gauge(4, "needle", null, null);
        gauge.setChannel(Channels.octonaryKeyNarrow, "needle", "generic");
        layout.updateGauge(0, gauge);

        gauge = new Gauge(5, "arc", null, null);
        gauge.setChannel(Channels.octonaryKeyWide, "arc", "generic");
        layout.updateGauge(0, gauge);

        return layout;
    }

    @Override
    public final int getDefaultIndex() {
        return 0;
    }

    @Override
    public final String getSavedName() {
        return null;
    }

    @Override
    public final int getSavedIndex() {
        return 0;
    }

    @Override
    public final void applyGauge(DashboardLayout layout) {
        OverlayStore store = app.gaugeClusters;
        store.pendingOverlay = layout;
        store.dirty = true;
        store.save();
    }

}
