/*
 * Passes a TextView's input filters and transformation method through an EmojiTextViewHelper built
 * on the same view.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

/** Adds emoji processing to a TextView's input filters and transformation. */
public final class EmojiFilterHelper {
    public final TextView textView;
    public final EmojiTextViewHelper helper;

    public EmojiFilterHelper(TextView textView) {
        this.textView = textView;
        this.helper = new EmojiTextViewHelper(textView);
    }

    public final InputFilter[] getFilters(InputFilter[] filters) {
        return this.helper.wrapInputFilters(filters);
    }

    public final void setAllCaps(boolean allCaps) {
        // The transformation method is wrapped only when all caps is turned on; turning it off
        // leaves the current one unchanged.
        if (allCaps) {
            this.textView.setTransformationMethod(this.helper.wrapTransformationMethod(this.textView.getTransformationMethod()));
        }
    }

    public final void setEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }
}
