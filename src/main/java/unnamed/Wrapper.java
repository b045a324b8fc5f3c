/*
 * Holds one channel object, fixed at construction, with no behaviour of its own.
 */
package unnamed;

public final class Wrapper {
	public final ObdChannel wrapped;

	public Wrapper(final ObdChannel wrapped) {
		this.wrapped = wrapped;
	}
}
