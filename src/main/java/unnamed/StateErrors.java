package unnamed;

/** Failures for a state the code does not expect to reach. */
public final class StateErrors {
    private StateErrors() {
    }

    public static void unexpectedState() {
        throw new IllegalStateException();
    }
}
