package unnamed;

public final class PaletteProvider {
}
