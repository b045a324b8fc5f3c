/*
 * Serves two kinds of editor target from one listener: kind 0 ends editing on an EditableTextView,
 * any other kind commits a SessionEditorView.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valrinia.app.ui.session.EditableTextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener
{
    public final int kind;
    public final ViewGroup target;

    public EditorActionHandler(ViewGroup target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        switch (this.kind)
        {
            case 0:
                // Only the Done action stops editing. Returning false on every action leaves it
                // unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    EditableTextView stateChecker = (EditableTextView)this.target;
                    stateChecker.stopEditing();
                }

                return false;
            default:
            {
                // Any kind other than 0 commits on every editor action, whatever the actionId, and
                // consumes it.
                SessionEditorView sessionEditorView = (SessionEditorView)this.target;
                sessionEditorView.commit();
                return true;
            }
        }
    }
}
