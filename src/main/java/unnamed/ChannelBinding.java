package unnamed;

/**
 * One recorded input of a channel with the device's placement: its offset (for inputs of kind 3,
 * which need it) and whether the device is mounted mirrored.
 */
public final class ChannelBinding {
    public final ChannelInput input;
    public final Vector3 offset;
    public final boolean mirrored;

    public ChannelBinding(ChannelInput input, Vector3 offset, boolean mirrored) {
        this.input = input;
        this.offset = offset;
        this.mirrored = mirrored;
    }
}
