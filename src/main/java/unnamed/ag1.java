package unnamed;

public final class ag1 {
}
