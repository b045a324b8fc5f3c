package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

/** Reprocesses an edit text's emojis once EmojiCompat has loaded; the view is held weakly. */
public final class EmojiInputHandler extends EmojiInitCallback {
    public final WeakReference editTextRef;

    public EmojiInputHandler(EditText editText) {
        this.editTextRef = new WeakReference(editText);
    }

    public void onInitialized() {
        EmojiTextWatcher.refreshEmojis((EditText) this.editTextRef.get(), 1);
    }

    public void onFailed() {
    }
}
