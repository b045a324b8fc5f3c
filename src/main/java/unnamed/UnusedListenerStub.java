package unnamed;

/**
 * Declares ChangeListener and adds no fields or methods of its own.
 */
public final class UnusedListenerStub implements ChangeListener {
}
