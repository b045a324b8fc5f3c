/*
 * Character matcher that matches no character. The shared NONE instance returns its description
 * from toString.
 */
package unnamed;

public final class NoneMatcher
extends AbstractCharMatcher {
    public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");
    public final String description;

    public NoneMatcher(String string) {
        this.description = string;
    }

    @Override
    public final boolean matches(char c) {
        // Every character is rejected, whatever its value.
        return false;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
