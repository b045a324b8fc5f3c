/*
 * Clears the text view's focus when the keyboard's Done action fires; returning false leaves the
 * event unconsumed, so default handling still runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ClearFocusOnDoneListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            textView.clearFocus();
        }
        return false;
    }
}
