package unnamed;

public final class ValueInstantiator {
}
