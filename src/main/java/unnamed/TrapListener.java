package unnamed;

/** Told when the traps of the current track change. */
public interface TrapListener {
}
