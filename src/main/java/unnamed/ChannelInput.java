package unnamed;

/** One input of a channel; kind 3 inputs are motion inputs, which depend on the device's placement. */
public final class ChannelInput {
    public final int kind;

    public ChannelInput(int kind) {
        this.kind = kind;
    }
}
