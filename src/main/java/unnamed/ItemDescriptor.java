package unnamed;

/** One of the descriptors an item factory is built from. */
public interface ItemDescriptor {
}
