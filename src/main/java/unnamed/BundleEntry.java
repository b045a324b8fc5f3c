package unnamed;

/** An entry that is written into and read from a bundle. */
public interface BundleEntry {
}
