package unnamed;

/** Fades of an exported video; the labels are keyed by ordinal. */
public enum FadeEffect {
    NO_FADE,
    FADE_IN,
    FADE_OUT,
    FADE_IN_OUT
}
