package unnamed;

public final class z21 {
}
