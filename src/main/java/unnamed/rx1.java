package unnamed;

public final class rx1 {
}
