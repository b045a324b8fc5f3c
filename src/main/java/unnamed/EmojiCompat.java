package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Replaces emoji sequences in text with spans drawn from an emoji font's metadata. The app ships
 * no emoji font, so a load ends failed (state 2) and text is left as it is. Load states: 0
 * loading, 1 loaded, 2 failed, 3 not started.
 */
public final class EmojiCompat {
    /** The shared instance; null until one is set up. */
    public static volatile EmojiCompat instance;

    public final EmojiMetadataHolder metadataHolder = new EmojiMetadataHolder();
    public final ArrayList initCallbacks = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile int loadState = 3;

    /** Throws IllegalStateException when no instance is set up. */
    public static EmojiCompat get() {
        EmojiCompat compat = instance;
        if (compat == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return compat;
    }

    public static EmojiCompat getInstance() {
        return get();
    }

    public int getLoadState() {
        return this.loadState;
    }

    /** Loads the metadata unless it is loaded or loading; with no font to load from, it fails. */
    public void init() {
        synchronized (this) {
            if (this.loadState == 1 || this.loadState == 0) {
                return;
            }
            this.loadState = 2;
        }
        ArrayList callbacks;
        synchronized (this.initCallbacks) {
            callbacks = new ArrayList(this.initCallbacks);
            this.initCallbacks.clear();
        }
        for (Object callback : callbacks) {
            this.mainHandler.post(((EmojiInitCallback) callback)::onFailed);
        }
    }

    /** Tells callback once the load ends; at once (on the main thread) when it has ended. */
    public void registerInitCallback(EmojiInitCallback callback) {
        int state = this.loadState;
        if (state == 1) {
            this.mainHandler.post(callback::onInitialized);
        } else if (state == 2) {
            this.mainHandler.post(callback::onFailed);
        } else {
            synchronized (this.initCallbacks) {
                this.initCallbacks.add(callback);
            }
        }
    }

    /** Adds emoji spans to text from start to end; without loaded metadata there is none to add. */
    public CharSequence process(CharSequence text, int start, int end) {
        return text;
    }
}
