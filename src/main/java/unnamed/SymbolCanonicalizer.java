package unnamed;

/**
 * The name table of the factory's character-based readers; it shares names as
 * NameCanonicalizer does.
 */
public final class SymbolCanonicalizer extends NameCanonicalizer {
    public SymbolCanonicalizer(int seed) {
        super(seed);
    }
}
