package unnamed;

/** Reads a renderer's format support flags. */
public final class RendererSupport {
    private RendererSupport() {
    }

    /**
     * Whether the low three bits say the format is handled (4), or, where exceeding the
     * capabilities is allowed, handled beyond them (3).
     */
    public static boolean isSupported(int formatSupport, boolean allowExceedsCapabilities) {
        int support = formatSupport & 7;
        return support == 4 || (allowExceedsCapabilities && support == 3);
    }
}
