package unnamed;

public final class gm {
}
