package unnamed;

/** An item that a live gauge page registers under an id in its ItemRegistry. */
public interface GaugeItem {
}
