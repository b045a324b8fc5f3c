package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.valrinia.app.ui.session.EditableTextView;

/**
 * The buttons of an EditableTextView: kind 0, the edit button, opens the editor on the stored
 * text with the keyboard shown; kind 1, the accept button, stops editing.
 */
public final class EditableTextClickListener implements View.OnClickListener {
    public final EditableTextView view;
    public final int kind;

    public EditableTextClickListener(EditableTextView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        EditableTextView view = this.view;
        if (kind != 0) {
            view.stopEditing();
            return;
        }
        if (view.editing) {
            return;
        }
        view.editing = true;
        view.editText.setText(view.text);
        view.editText.setSelection(view.editText.getText().length());
        view.updateVisibility();
        view.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
