package unnamed;

public final class du2 {
}
