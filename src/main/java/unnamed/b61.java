package unnamed;

public final class b61 {
}
