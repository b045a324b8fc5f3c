package unnamed;

/** A CharMatcher that tests one char at a time with no precomputed table. */
public abstract class AbstractCharMatcher extends CharMatcher {
}
