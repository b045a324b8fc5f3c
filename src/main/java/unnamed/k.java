package unnamed;

public final class k {
}
