/*
 * Builds the edit dialog from the TextInputPreference that createHostController supplies.
 * restoreState(bundle) runs before presenter is read and cast. The inflated layout's help text,
 * value field and reset link are then wired to that preference. Typing passes through an
 * EditTextWatcher with code 4, the reset link gets an ActionHandler2 with code 12, and OK gets a
 * ClickDispatcher with code 5.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrinia.app.R;

/**
 * Dialog for editing one text preference, driven by the TextInputPreference built in
 * createHostController. OK hands the value back as the result of request 9.
 */
public final class PreferenceLookup extends ResultAwareFragment {
    public EditText editText;
    public TextView resetButton;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        restoreState(bundle);
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), R.style.Theme_ValriNia_Dialog);
        TextInputPreference preference = (TextInputPreference) this.presenter;
        // With no presenter nothing is inflated, so editText and resetButton stay null and the
        // dialog gets no title, content or buttons.
        if (preference != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_string_editor, null);
            // Outside taps are blocked separately by setCanceledOnTouchOutside(false) below.
            builder.params.cancelable = true;
            builder.setView(view);
            builder.setTitle(preference.title);
            builder.setPositiveButton(R.string.alert_ok_button, new ClickDispatcher(this, 5));
            // Cancel is given a null listener.
            builder.setNegativeButton(R.string.alert_cancel_button, null);
            ((TextView) view.findViewById(R.id.help_text)).setText(preference.helpText);
            editText = (EditText) view.findViewById(R.id.value_edit);
            ColorUtil.setTextWatcher(editText, new EditTextWatcher(preference, 4));
            resetButton = (TextView) view.findViewById(R.id.reset_button);
            ViewBinder.setLocalizedText(resetButton, getActivity().getString(R.string.reset_to_default));
            ViewBinder.bindAll(resetButton, new ActionHandler2(preference, 12));
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final PresenterBase createHostController(ActivityNavigator navigator, PresenterBase parent) {
        // Reads the app-wide AppContainer.instance; each call builds a new TextInputPreference
        // bound to this fragment.
        return new TextInputPreference(AppContainer.instance, navigator, this);
    }
}
