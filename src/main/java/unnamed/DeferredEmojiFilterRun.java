/*
 * When emoji support finishes initializing, reprocesses a TextView's current text, but only if one
 * specific emoji input filter is still installed on it and the view is attached to a window; the
 * text selection is then restored. The view and the filter are both held through weak references,
 * so once either has been collected the callback does nothing.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class DeferredEmojiFilterRun extends EmojiInitCallback {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public DeferredEmojiFilterRun(TextView view, EmojiInputFilter filter) {
        this.viewRef = new WeakReference(view);
        this.filterRef = new WeakReference(filter);
    }

    @Override
    public final void onInitialized() {
        TextView view = (TextView) this.viewRef.get();
        InputFilter emojiFilter = (InputFilter) this.filterRef.get();
        if (emojiFilter != null && view != null) {
            InputFilter[] filters = view.getFilters();
            if (filters != null) {
                int length = filters.length;
                int i = 0;
                while (i < length) {
                    // Filters are matched by identity. The first match settles the outcome, and a
                    // view without the filter is left untouched.
                    if (filters[i] != emojiFilter) {
                        i++;
                    } else if (view.isAttachedToWindow()) {
                        CharSequence currentText = view.getText();
                        EmojiCompat processor = EmojiCompat.getInstance();
                        CharSequence filteredText = processor.process(currentText, 0, currentText == null ? 0 : currentText.length());
                        // setText is called only when a different instance comes back, so an
                        // identical result leaves the view as it is.
                        if (currentText != filteredText) {
                            // Both selection ends are read from the processed text before setText;
                            // Selection reports -1 for an end that is not set.
                            int selectionStart = Selection.getSelectionStart(filteredText);
                            int selectionEnd = Selection.getSelectionEnd(filteredText);
                            view.setText(filteredText);
                            if (filteredText instanceof Spannable) {
                                Spannable spannable = (Spannable) filteredText;
                                // Two valid ends give a range, one valid end gives a cursor at
                                // that end, and none leaves the selection unset.
                                if (selectionStart >= 0 && selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                                } else if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                }
                            }
                        }
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
