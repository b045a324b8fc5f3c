package unnamed;

public final class ColorStop {
}
