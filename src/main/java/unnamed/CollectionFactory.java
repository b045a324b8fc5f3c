package unnamed;

public abstract class CollectionFactory {
}
