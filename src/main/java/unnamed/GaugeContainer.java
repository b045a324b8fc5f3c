package unnamed;

/**
 * A holder of gauge drawables, told when one of them changed.
 */
public interface GaugeContainer extends Listener {
}
