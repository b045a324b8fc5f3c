package unnamed;

/**
 * Builds the video overlay's timeline layer for each session of its controller.
 */
public final class HostContext extends ViewHolderCache {
    public final VideoOverlayPresenter host;

    public HostContext(VideoOverlayPresenter host, ChannelController controller) {
        super(controller);
        this.host = host;
    }

    /** The timeline layer of the given slot, or null. */
    public final Layer getScrollItem(int slot) {
        return getHolder(slot);
    }

    @Override
    public Layer createHolder(AnalysisModel model) {
        return new MapScrollLayer(this, model, host);
    }
}
