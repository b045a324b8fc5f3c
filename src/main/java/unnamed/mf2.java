package unnamed;

public final class mf2 {
}
