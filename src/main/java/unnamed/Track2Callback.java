package unnamed;

/** Told when the source in a slot changes. */
public interface Track2Callback {
}
