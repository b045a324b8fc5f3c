package unnamed;

public final class StdSerializer {
}
