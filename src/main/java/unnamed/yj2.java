package unnamed;

public final class yj2 {
}
