package unnamed;

/** Fades of an exported video: whether it fades in and out; the labels are keyed by ordinal. */
public enum FadeEffect {
    NO_FADE(false, false),
    FADE_IN(true, false),
    FADE_OUT(false, true),
    FADE_IN_OUT(true, true);

    public final boolean fadeIn;
    public final boolean fadeOut;

    FadeEffect(boolean fadeIn, boolean fadeOut) {
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }
}
