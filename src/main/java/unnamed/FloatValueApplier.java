package unnamed;

/**
 * Passes a fixed float value to a {@link PlayerListener}.
 */
public final class FloatValueApplier implements ValueCallback {

    public final float value;

    /**
     * Create a new value applier.
     *
     * @param value the float value to pass to listener
     */
    public FloatValueApplier(float value) {
        this.value = value;
    }

    /**
     * The cast is unchecked, so a listener that is not a PlayerListener throws ClassCastException.
     */
    @Override
    public void accept2(Object notify) {
        ((PlayerListener) notify).onVolumeChanged(value);
    }
}
