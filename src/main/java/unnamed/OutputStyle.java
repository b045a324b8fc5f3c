package unnamed;

public final class OutputStyle {
}
