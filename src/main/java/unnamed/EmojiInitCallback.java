package unnamed;

/** Told by EmojiCompat when its emoji data has loaded or has failed to load; both do nothing here. */
public abstract class EmojiInitCallback {
    public void onInitialized() {
    }

    public void onFailed() {
    }
}
