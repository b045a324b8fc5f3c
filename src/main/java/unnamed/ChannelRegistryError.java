package unnamed;

/**
 * Completion listener chosen by kind. Kind 5 ends the in-app review flow, whose outcome is not
 * reported, so it does nothing.
 */
public final class ChannelRegistryError implements ResultCallback7 {
    public final int kind;

    public ChannelRegistryError(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(MuxerSession session) {
    }
}
