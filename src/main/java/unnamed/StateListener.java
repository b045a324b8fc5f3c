package unnamed;

/**
 * Callback for switching between active and inactive.
 */
public interface StateListener {
	void onStateChanged(final boolean active);
}
