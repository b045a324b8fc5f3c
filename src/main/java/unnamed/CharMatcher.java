package unnamed;

/** Decides for each char whether it belongs to a set, such as the chars a splitter trims. */
public abstract class CharMatcher {
    public abstract boolean matches(char c);
}
