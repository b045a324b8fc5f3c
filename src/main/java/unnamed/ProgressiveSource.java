package unnamed;

/** A media file read from start to end, with the data source, extractors and DRM it needs. */
public final class ProgressiveSource extends MediaSourceBase {
    public final ValueHolder dataSourceFactory;
    public final ExtractorFactoryHolder extractorFactory;
    public final PresenterBase drmProvider;

    public ProgressiveSource(MediaItem mediaItem, ValueHolder dataSourceFactory, ExtractorFactoryHolder extractorFactory,
            PresenterBase drmProvider) {
        super(mediaItem);
        this.dataSourceFactory = dataSourceFactory;
        this.extractorFactory = extractorFactory;
        this.drmProvider = drmProvider;
    }
}
