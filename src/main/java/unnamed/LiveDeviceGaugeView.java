package unnamed;

public class LiveDeviceGaugeView {
}
