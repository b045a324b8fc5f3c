package unnamed;

public final class BinaryVariant {
}
