package unnamed;

public class RadarChartDrawer {
}
