package unnamed;

import java.util.ArrayList;

/**
 * Builds the built-in video overlays. Each call adds one page of gauges to the overlay, numbered
 * after its last page; gauges are numbered after the highest gauge id in use.
 */
public final class DefaultOverlays {
    public static final float DEFAULT_SCALE = 1.0F;

    /** Lap timing device type; speed and vehicle channels come from device type 1. */
    private static final int LAP_TIMER = 15;
    private static final int VEHICLE = 1;

    private static LayoutItem addPage(DashboardLayout overlay, String orientation, String horizontalAlign, String verticalAlign) {
        int number = overlay.pages.isEmpty() ? 0 : overlay.getLastPageNumber() + 1;
        LayoutItem page = new LayoutItem(number, "linear", null, null);
        PropertyMap settings = page.settings;
        settings.putString("orientation", orientation);
        settings.putString("horizontalAlign", horizontalAlign);
        settings.putString("verticalAlign", verticalAlign);
        overlay.putPage(page);
        return page;
    }

    private static int nextGaugeId(DashboardLayout overlay) {
        int id = 0;
        while (overlay.findGauge(id) != null) {
            id++;
        }
        return id;
    }

    private static Gauge addGauge(DashboardLayout overlay, LayoutItem page, String type) {
        Gauge gauge = new Gauge(nextGaugeId(overlay), type, null, null);
        page.setGauge(gauge);
        return gauge;
    }

    /** A digital gauge showing one channel. */
    private static Gauge addChannelGauge(DashboardLayout overlay, LayoutItem page, int deviceType, int channelId) {
        ArrayList inputs = new ArrayList();
        inputs.add(new NameValuePair("generic", new DeviceSelector(new DeviceFilter(deviceType), channelId)));
        Gauge gauge = addGauge(overlay, page, "rectDigital");
        Display2 display = new Display2("digital", inputs, null);
        gauge.elements.put(display.name, display);
        return gauge;
    }

    /** The running lap time and the delta to the comparison lap, top left. */
    public static void addPrimaryElements(DashboardLayout overlay) {
        LayoutItem page = addPage(overlay, "vertical", "left", "top");
        addGauge(overlay, page, "currentLap");
        Gauge delta = addGauge(overlay, page, "deltaLap");
        delta.elements.put("lapNumber", LegacyGauge.createVisibleElement("lapNumber", true));
        delta.elements.put("deltaBar", LegacyGauge.createVisibleElement("deltaBar", true));
    }

    /** The previous and the comparison lap times, top right. */
    public static void addSecondaryElements(DashboardLayout overlay) {
        LayoutItem page = addPage(overlay, "vertical", "right", "top");
        addGauge(overlay, page, "previousLap");
        addGauge(overlay, page, "comparisonLap");
    }

    /** The best lap time, beside the secondary times. */
    public static void addOptionalElements(DashboardLayout overlay) {
        LayoutItem page = addPage(overlay, "vertical", "right", "center");
        addGauge(overlay, page, "bestLap");
    }

    /**
     * The group that holds the vehicle gauges, laid out in orientation and aligned to align; at
     * the bottom, or in the middle for a vertical (portrait) overlay.
     */
    public static void addLayoutElements(DashboardLayout overlay, String orientation, String align, boolean vertical) {
        addPage(overlay, orientation, align, vertical ? "center" : "bottom");
    }

    /** Speed and the speed delta, then rpm for a car or lean angle for a motorcycle, in the last group. */
    public static void addVehicleElements(DashboardLayout overlay, boolean car, boolean motorcycle) {
        LayoutItem page = (LayoutItem) overlay.pages.lastEntry().getValue();
        addChannelGauge(overlay, page, VEHICLE, 4);
        Gauge delta = addGauge(overlay, page, "deltaSpeed");
        delta.elements.put("deltaBar", LegacyGauge.createVisibleElement("deltaBar", true));
        if (car) {
            addChannelGauge(overlay, page, VEHICLE, 10024);
        }
        if (motorcycle) {
            addChannelGauge(overlay, page, VEHICLE, 37);
        }
    }

    /** The picture-in-picture video, bottom right, when pip is set. */
    public static void addTrailingElements(DashboardLayout overlay, boolean pip) {
        if (!pip) {
            return;
        }
        LayoutItem page = addPage(overlay, "horizontal", "right", "bottom");
        Gauge gauge = addGauge(overlay, page, "pip");
        gauge.properties.setBoolean("isStatic", true);
        Display2 display = new Display2("pip", null, null);
        display.properties.setBoolean("isFlipHorizontally", false);
        gauge.elements.put("pip", display);
    }
}
