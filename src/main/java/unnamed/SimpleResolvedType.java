package unnamed;

public abstract class SimpleResolvedType {
}
