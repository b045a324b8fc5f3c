package unnamed;

public final class q70 {
}
