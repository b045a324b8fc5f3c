/*
 * Wraps a TextView's input connection so that, while EmojiCompat is loaded, the editor extras
 * carry the emoji metadata version and a replaceAll flag of false. Surrounding-text deletions are
 * first offered to SubtitleDecoderFactory.deleteSpanAtSelection against the view's editable text.
 * They reach the wrapped connection only when that call returns false.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

/**
 * Input connection wrapper for a {@link TextView}. When emoji support is loaded it publishes the
 * emoji metadata version in the {@link EditorInfo} extras, and surrounding-text deletion is first
 * offered to the helper before falling back to the wrapped connection.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final SubtitleDecoderFactory helper;

    public EmojiInputConnection(EditorInfo editorInfo, InputConnection inputConn, TextView textView) {
        // Passing false makes the wrapper immutable, so its target connection cannot be swapped
        // later through setTarget.
        super(inputConn, false);
        this.textView = textView;
        helper = new SubtitleDecoderFactory(15);
        if (EmojiCompat.instance != null) {
            EmojiCompat emojiCompat = EmojiCompat.getInstance();
            if (emojiCompat.getLoadState() == 1) {
                if (editorInfo == null) return;
                // Extras are created on demand so that the putInt and putBoolean calls below have
                // a bundle to write into.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                EmojiMetadataHolder emojiMetadataHolder = emojiCompat.metadataHolder;
                EmojiMetadataTable document = (EmojiMetadataTable)((MetadataDocument)emojiMetadataHolder.document).table;
                BaseBundle extras = editorInfo.extras;
                Object buffer = document.buffer;
                // A zero offset means the table holds no version entry, and 0 is published;
                // otherwise the int is read at offset plus baseOffset in the table's buffer.
                int offset = document.offsetOf(4);
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? ((ByteBuffer) buffer).getInt(offset + document.baseOffset) : 0);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editableText = textView.getEditableText();
        // The code-unit variant passes false and deleteSurroundingTextInCodePoints below passes
        // true; otherwise the two paths are identical.
        return SubtitleDecoderFactory.deleteSpanAtSelection(this, editableText, beforeLength, afterLength, false)
            || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editableText = textView.getEditableText();
        return SubtitleDecoderFactory.deleteSpanAtSelection(this, editableText, beforeLength, afterLength, true)
            || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
