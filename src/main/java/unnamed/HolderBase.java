package unnamed;

/** Base of the value holders. */
public abstract class HolderBase {
}
