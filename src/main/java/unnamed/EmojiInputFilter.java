package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Adds emoji spans to text typed into the view once EmojiCompat has loaded; until then the text
 * passes as typed and the view's text is processed when the load ends.
 */
public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    public DeferredEmojiFilterRun pending;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (textView.isInEditMode() || EmojiCompat.instance == null) {
            return source;
        }
        EmojiCompat emojiCompat = EmojiCompat.get();
        switch (emojiCompat.getLoadState()) {
            case 1:
                if (end - start == 0 || (source == dest.subSequence(dstart, dend))) {
                    return source;
                }
                return emojiCompat.process(source, start, end);
            case 0:
            case 3:
                if (pending == null) {
                    pending = new DeferredEmojiFilterRun(textView, this);
                }
                emojiCompat.registerInitCallback(pending);
                return source;
            default:
                return source;
        }
    }
}
