/*
 * A PresenterBase that adds nothing; kind goes straight to its constructor.
 */
package unnamed;

public final class ViewModel extends PresenterBase {

    public ViewModel(int kind) {
        super(kind);
    }
}
