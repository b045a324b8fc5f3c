package unnamed;

/**
 * The settings as the analysis screens see them, with the default channel of each analysis
 * selector: 6 (speed) for the map path and markers, 8 and 7 (lateral and longitudinal
 * acceleration) for the XY graph axes.
 */
public class AxisKind extends Settings {
    public static final DeviceSelector DEFAULT_PATH_CHANNEL = new DeviceSelector(DeviceSelector2.DEFAULT, 6);
    public static final DeviceSelector DEFAULT_LAP_MARKERS_CHANNEL = new DeviceSelector(DeviceSelector2.DEFAULT, 6);
    public static final DeviceSelector DEFAULT_ROUTE_MARKERS_CHANNEL = new DeviceSelector(DeviceSelector2.DEFAULT, 6);
    public static final DeviceSelector defaultXAxisChannel = new DeviceSelector(DeviceSelector2.DEFAULT, 8);
    public static final DeviceSelector defaultYAxisChannel = new DeviceSelector(DeviceSelector2.DEFAULT, 7);
    public static final DeviceSelector pathChannel = DEFAULT_PATH_CHANNEL;
    public static final DeviceSelector lapMarkers = DEFAULT_LAP_MARKERS_CHANNEL;
    public static final DeviceSelector routeMarkers = DEFAULT_ROUTE_MARKERS_CHANNEL;
    public static final DeviceSelector X = defaultXAxisChannel;
    public static final DeviceSelector Y = defaultYAxisChannel;
}
