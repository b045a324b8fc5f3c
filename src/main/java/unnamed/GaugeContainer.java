package unnamed;

public interface GaugeContainer {
}
