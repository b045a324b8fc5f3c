package unnamed;

/**
 * Owns the store that keeps its view models across configuration changes.
 */
public interface StoreOwner {
    ResourceCache o();
}
