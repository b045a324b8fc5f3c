package unnamed;

public final class HostContext extends ViewHolderCache {
    public final VideoOverlayPresenter host;

    public HostContext(VideoOverlayPresenter host, ChannelController controller) {
        super(controller);
        this.host = host;
    }

    @Override
    public Layer createHolder(AnalysisModel model) {
        return new MapScrollLayer(this, model, host);
    }
}
