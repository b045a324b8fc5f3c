package unnamed;

/** A {@link FutureState} whose listeners and waiters the unsafe helper clears on completion. */
public abstract class SettableFutureState extends FutureState {
}
