package unnamed;

/**
 * Supplies the colours of a dashboard.
 */
public interface PaletteProvider {
}
