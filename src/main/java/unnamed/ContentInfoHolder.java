package unnamed;

/** Holds a keyboard's InputContentInfo, kept as an Object as the compat code does. */
public final class ContentInfoHolder {
    public final Object info;

    public ContentInfoHolder(Object info) {
        this.info = info;
    }
}
