package unnamed;

public final class ValueContainerSerializer {
}
