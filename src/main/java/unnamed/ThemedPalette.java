package unnamed;

public final class ThemedPalette {
}
