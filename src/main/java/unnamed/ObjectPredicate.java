package unnamed;

/** A test on one object. */
public interface ObjectPredicate {
    boolean apply(Object value);
}
