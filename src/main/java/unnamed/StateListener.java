package unnamed;

/**
 * Callback for switching between active and inactive.
 */
public interface StateListener {
	void onStateChanged(final boolean active);

	/** A touch of the view that the listener watches counts as a switch to active. */
	default void onAnyTouch(final boolean touched) {
		onStateChanged(touched);
	}
}
