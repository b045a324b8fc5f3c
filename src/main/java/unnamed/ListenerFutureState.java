package unnamed;

/** A {@link FutureState} whose listeners and waiters the synchronized helper exchanges. */
public abstract class ListenerFutureState extends FutureState {
}
