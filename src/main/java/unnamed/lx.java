package unnamed;

public final class lx {
}
