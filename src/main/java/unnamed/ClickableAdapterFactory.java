/*
 * Cache subclass whose createHolder wraps each item in a new Layer built with this cache and 8.
 */
package unnamed;

public final class ClickableAdapterFactory extends ViewHolderCache {
    public ClickableAdapterFactory(ChannelController host) {
        super(host);
    }

    @Override
    public Layer createHolder(AnalysisModel item) {
        return new Layer(this, item, 8);
    }
}
