package unnamed;

public final class wa {
}
