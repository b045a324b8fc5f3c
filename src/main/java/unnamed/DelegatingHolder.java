/*
 * Holder that only keeps a reference to one AlertDialog2.
 */
package unnamed;

public final class DelegatingHolder implements Holder {
	public final AlertDialog2 delegate;

	public DelegatingHolder(AlertDialog2 delegate) {
		this.delegate = delegate;
	}
}
