package unnamed;

/** The value a pending result holds until its consumer takes it. */
public interface ResultValue {
}
