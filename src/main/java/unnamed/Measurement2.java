package unnamed;

public final class Measurement2 {
}
