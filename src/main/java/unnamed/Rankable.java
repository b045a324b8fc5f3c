package unnamed;

/** Ranked against others of its kind; the natural order is the rank. */
public interface Rankable extends Comparable {
    int compareWith(Rankable other);

    @Override
    default int compareTo(Object other) {
        return compareWith((Rankable) other);
    }
}
