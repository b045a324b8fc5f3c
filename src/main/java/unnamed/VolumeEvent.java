package unnamed;

/** Tells a player listener the new volume. */
public final class VolumeEvent implements Visitor {
    public final float volume;

    public VolumeEvent(float volume) {
        this.volume = volume;
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerListener) listener).onVolumeChanged(volume);
    }
}
