/*
 * Gauge presenter for the live timer widget. It supplies preset dashboard layouts by index, stores
 * the chosen layout in app.gaugeClusters, and listens to the session tracker while started.
 * createGauge returns the saved custom layout for index 3. Any other index gets a new single-page
 * layout whose gauges all go through updateGauge with 0, the id of its one linear LayoutItem. Each
 * preset records its own liveGaugeLayoutId: index 1 stores 3, index 2 stores 0, and any other
 * index stores 1.
 */
package unnamed;

import java.util.TreeMap;

public final class LiveTimerGaugeFragment extends GaugePresenter implements TrackObserver {

    public LiveTimerGaugeFragment(LiveSessionPresenter trackPresenter, ActivityNavigator activityNavigator, LifecycleListener lifeCycleListener) {
        super(trackPresenter, activityNavigator, lifeCycleListener);
    }

    @Override
    public final int getDefaultIndex() {
        // Index 3 is the saved-layout case of createGauge.
        return 3;
    }

    @Override
    public final String getSavedName() {
        return "liveTimerSelection";
    }

    @Override
    public final int getSavedIndex() {
        return 2;
    }

    @Override
    public final void applyGauge(DashboardLayout gaugeLayout) {
        // The given layout becomes the active overlay, which createGauge later returns for index
        // 3.
        OverlayStore overlayViewModel = app.gaugeClusters;
        overlayViewModel.activeOverlay = gaugeLayout;
        overlayViewModel.dirty = true;
        overlayViewModel.save();
    }

    @Override
    public final DashboardLayout createGauge(int index) {

        switch (index) {

            case 3:
                // Saved custom layout, or the default layout when none is stored.
                DashboardLayout customGauge = app.gaugeClusters.activeOverlay;
                if (customGauge == null) {
                    // Index 0 falls through to the default branch, so an empty store gives the
                    // five-gauge layout.
                    customGauge = createGauge(0);
                }
                return customGauge;

            case 1: {

                // Six gauges: the default set without currentLap, with the deltaLap at id 3
                // carrying extra visible parts, plus two rectDigital readouts at ids 10 and 11,
                // each bound to its own channel.
                DashboardLayout dashboardLayout = DashboardLayout.createDefault();
                dashboardLayout.settings.putInt("liveGaugeLayoutId", 3);

                LayoutItem firstLayoutItem = new LayoutItem(0, "linear", null, null);
                dashboardLayout.putPage(firstLayoutItem);

                // Speed delta.
                Gauge gauge = new Gauge(0, "deltaSpeed", null, null);
                dashboardLayout.updateGauge(0, gauge);

                gauge = new Gauge(1, "comparisonLap", null, null);
                dashboardLayout.updateGauge(0, gauge);

                gauge = new Gauge(2, "previousLap", null, null);
                dashboardLayout.updateGauge(0, gauge);

                gauge = createDeltaLap(3, true);
                dashboardLayout.updateGauge(0, gauge);

                gauge = new Gauge(10, "rectDigital", null, null);
                gauge.setChannel(Channels.tetradecaryKey, "digital", "generic");
                dashboardLayout.updateGauge(0, gauge);

                gauge = new Gauge(11, "rectDigital", null, null);
                gauge.setChannel(Channels.tridecaryKey, "digital", "generic");
                dashboardLayout.updateGauge(0, gauge);

                return dashboardLayout;
            }

            case 2: {

                // Four gauges with no speed delta; the deltaLap at id 3 gets no extra components.
                DashboardLayout dashboardLayout = DashboardLayout.createDefault();

                dashboardLayout.settings.putInt("liveGaugeLayoutId", 0);

                LayoutItem firstLayoutItem = new LayoutItem(0, "linear", null, null);
                dashboardLayout.putPage(firstLayoutItem);

                Gauge gauge = new Gauge(0, "comparisonLap", null, null);
                dashboardLayout.updateGauge(0, gauge);

                gauge = new Gauge(1, "previousLap", null, null);
                dashboardLayout.updateGauge(0, gauge);

                gauge = new Gauge(2, "currentLap", null, null);
                dashboardLayout.updateGauge(0, gauge);

                gauge = createDeltaLap(3, false);
                dashboardLayout.updateGauge(0, gauge);

                return dashboardLayout;
            }

            default: {

                // Five gauges numbered 0 to 4, ending with a plain deltaLap.
                DashboardLayout dashboardLayout = DashboardLayout.createDefault();

                LayoutItem firstLayoutItem = new LayoutItem(0, "linear", null, null);
                dashboardLayout.putPage(firstLayoutItem);

                dashboardLayout.settings.putInt("liveGaugeLayoutId", 1);

                // Speed delta.
                Gauge gauge = new Gauge(0, "deltaSpeed", null, null);
                dashboardLayout.updateGauge(0, gauge);

                // Comparison lap.
                gauge = new Gauge(1, "comparisonLap", null, null);
                dashboardLayout.updateGauge(0, gauge);

                // Previous lap.
                gauge = new Gauge(2, "previousLap", null, null);
                dashboardLayout.updateGauge(0, gauge);

                // Current lap.
                gauge = new Gauge(3, "currentLap", null, null);
                dashboardLayout.updateGauge(0, gauge);

                gauge = createDeltaLap(4, false);
                dashboardLayout.updateGauge(0, gauge);

                return dashboardLayout;
            }
        }
    }

    /**
     * When the flag is true, visible secondaryLapTime and lapNumber displays are put into the
     * gauge's element map under their own names. Otherwise no elements are added here.
     */
    public static Gauge createDeltaLap(int id, boolean isDeltaTimeKnown) {

        Gauge gauge = new Gauge(id, "deltaLap", null, null);

        if (isDeltaTimeKnown) {
            Display2 component = new Display2("secondaryLapTime", null, null);
            component.properties.putBoolean("isVisible", true);
            TreeMap components = gauge.elements;
            components.put("secondaryLapTime", component);

            component = new Display2("lapNumber", null, null);
            component.properties.putBoolean("isVisible", true);
            components.put("lapNumber", component);
        }
        return gauge;
    }

    @Override
    public final void onStart() {
        // super runs first, and the listener is added only when a session exists. onStop removes
        // it under the same check, so each add has a matching remove.
        super.onStart();
        TransferManager sessionTrack = session;
        if (sessionTrack != null) {
            sessionTrack.tracker.listeners.addListener(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        TransferManager sessionTrack = session;
        if (sessionTrack != null) {
            sessionTrack.tracker.listeners.removeListener(this);
        }
    }

    @Override
    public final CaptureMode getWidgetType() {
        return CaptureMode.Timer;
    }
}
