package unnamed;

/** The maps service's tile overlay that a ClientSession feeds. */
public final class BinderHandle {
    public final RemoteProxy proxy;

    public BinderHandle(RemoteProxy proxy) {
        Preconditions3.checkNotNull(proxy);
        this.proxy = proxy;
    }
}
