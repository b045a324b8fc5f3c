package unnamed;

/** The preview request a camera session currently shows; its callers only hold and pass it on. */
public final class PreviewInfo {
}
