/*
 * Unchecked exception that keeps the fragment it concerns; a null fragment throws
 * NullPointerException.
 */
package unnamed;

public final class FragmentStateException extends RuntimeException {
    public final FragmentRef fragment;

    public FragmentStateException(FragmentRef fragment, String str) {
        super(str);
        fragment.getClass();
        this.fragment = fragment;
    }
}
