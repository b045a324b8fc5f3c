package unnamed;

public final class f61 {
}
