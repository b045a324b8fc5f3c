/*
 * Runs EmojiCompat over text typed into an EditText. onTextChanged processes only the newly
 * inserted range when the load state is 1. For states 0 or 3 it registers one lazily created
 * EmojiInputHandler as an init callback. refreshEmojis reprocesses the whole text and then puts
 * the selection back.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public EmojiInputHandler emojiInputHandler;
    /**
     * Starts true; while false, onTextChanged does nothing.
     */
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    public static void refreshEmojis(EditText editText, int i) {
        // Only mode 1 on an attached EditText is handled; any other mode, a null view or a
        // detached view returns at once.
        if (i != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable editableText = editText.getEditableText();
        int selectionStart = Selection.getSelectionStart(editableText);
        int selectionEnd = Selection.getSelectionEnd(editableText);
        EmojiCompat emojiCompat = EmojiCompat.get();
        // Length stays 0 when there is no editable, so the processed range is empty.
        int i2 = 0;
        if (editableText != null) {
            i2 = editableText.length();
        }
        emojiCompat.process(editableText, 0, i2);
        // The selection read before processing is reapplied: a range when both ends are valid,
        // otherwise a cursor at whichever end is non-negative, and nothing when both are negative.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(editableText, selectionStart);
        } else {
            if (selectionEnd < 0) {
                return;
            }
            Selection.setSelection(editableText, selectionEnd);
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EditText editText = this.editText;
        // i2 is the replaced length and i3 the inserted length, so a change that removes more than
        // it adds is skipped, as is non-Spannable text.
        if (editText.isInEditMode() || !this.enabled || EmojiCompat.instance == null || i2 > i3 || !(charSequence instanceof Spannable)) {
            return;
        }
        int loadState = EmojiCompat.get().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                Spannable spannable = (Spannable) charSequence;
                EmojiCompat.get().process(spannable, i, i3 + i);
                return;
            }
            if (loadState != 3) {
                return;
            }
        }
        EmojiCompat emojiCompat2 = EmojiCompat.get();
        if (this.emojiInputHandler == null) {
            this.emojiInputHandler = new EmojiInputHandler(editText);
        }
        emojiCompat2.registerInitCallback(this.emojiInputHandler);
    }
}
