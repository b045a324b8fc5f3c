package unnamed;

/** Holds one value. */
public interface Holder {
}
