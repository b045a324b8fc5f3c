package unnamed;

/**
 * The point of an analysis model at which its value range is probed.
 */
public class RangeProbe {
}
