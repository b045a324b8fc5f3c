package unnamed;

public final class PlainType {
}
