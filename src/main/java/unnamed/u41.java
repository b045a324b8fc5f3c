package unnamed;

public final class u41 {
}
