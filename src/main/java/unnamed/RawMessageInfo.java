package unnamed;

/**
 * What a {@link LiteMessage} tells about its layout: its default instance, its info string and the
 * objects (field names, message classes, enum verifiers) that the string refers to.
 */
public final class RawMessageInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
