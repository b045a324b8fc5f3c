package unnamed;

public final class x80 {
}
