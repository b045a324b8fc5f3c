/*
 * Builds the numeric-setting editor dialog, and creates a new SliderPreferenceState as the
 * presenter that both the dialog and its controls talk to. onCreateDialog first restores saved
 * state. Only when a presenter exists does it inflate the stepper, help text, reset control and
 * OK/Cancel buttons.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.NumberStepperView;

public class NumberEditorDialogFragment extends PreferenceStore {

    public NumberStepperView numberStepper;
    public TextView resetButton;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Restoring comes first so that a presenter saved before recreation is in place before the
        // null check below.
        restoreState(bundle);
        AlertDialogBuilder builder = new AlertDialogBuilder(s(), R.style.Theme_ValriNia_Dialog);
        // With no presenter, the dialog is created empty, with no title, buttons or content view.
        if (this.presenter != null) {
            View inflate = s().getLayoutInflater().inflate(R.layout.fragment_number_editor, null);
            builder.params.cancelable = true;
            builder.setView(inflate);
            builder.setTitle(((SliderPreferenceState) this.presenter).titleText);
            builder.setPositiveButton(R.string.alert_ok_button, new ClickDispatcher(this, 3));

            builder.setNegativeButton(R.string.alert_cancel_button, null);

            ((TextView) inflate.findViewById(R.id.help_text))
                    .setText(((SliderPreferenceState) this.presenter).helpText);

            NumberStepperView stepper = (NumberStepperView) inflate.findViewById(R.id.number_stepper);
            this.numberStepper = stepper;
            // One change handler serves both the stepper listener and the Preconditions2 binding,
            // so both paths update the same presenter.
            SliderChangeHandler changeHandler = new SliderChangeHandler((SliderPreferenceState) this.presenter);
            stepper.setListener(new SwitchingDelegate(changeHandler, 12));
            Preconditions2.bind(stepper, changeHandler);

            TextView reset = (TextView) inflate.findViewById (R.id.reset_button);
            this.resetButton = reset;
            ViewBinder.setLocalizedText(reset, getResources().getString(R.string.reset_to_default));
            ViewBinder.bindAll(reset, new ActionHandler2((SliderPreferenceState) this.presenter, 0));
        }
        Dialog dialog = builder.create();
        // The dialog stays cancelable by back, but a touch outside it does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Always returns a new presenter bound to the shared AppContainer instance; the previous
     * presenter is ignored.
     */
    @Override
    public final PresenterBase createHostController(ActivityNavigator navigator,
            PresenterBase previous) {
        return new SliderPreferenceState(AppContainer.instance, navigator, this);
    }

}
