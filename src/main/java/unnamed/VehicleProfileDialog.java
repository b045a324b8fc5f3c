/*
 * Dialog fragment for a vehicle profile form: a type spinner, a value text field, a value spinner
 * and a units label, all driven by a VehicleProfilePresenter. onCreateDialog inflates the form and
 * finds its views. onStart binds them to the presenter once. refreshViews pushes the presenter's
 * current values back into the same views. createHostController builds the presenter from
 * AppContainer.instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrinia.app.R;

public class VehicleProfileDialog extends ResultAwareFragment
{
    public Spinner typeSpinner;
    public EditText valueEdit;
    public Spinner valueSpinner;
    public TextView unitsText;

    public Button okButton;

    @Override
    public final void onStart()
    {
        super.onStart();
        // okButton doubles as a bound-once flag. Binding runs on the first onStart that finds a
        // presenter, and later starts skip it.
        if (this.okButton == null) {
            VehicleProfilePresenter p = (VehicleProfilePresenter) this.presenter;
            if (p != null) {
                this.okButton = ((AlertDialog2) this.alertDialog).buttons.positiveButton;
                p.getClass();
                // The OK click is wired here to an ActionHandler2 with code 17, replacing the null
                // listener given to the builder.
                ViewBinder.bindClick(this.okButton, new ActionHandler2(p, 17));
                Activity activity = getHostActivity();
                Spinner spinner = this.typeSpinner;
                VehicleProfilePresenter p2 = (VehicleProfilePresenter) this.presenter;
                p2.getClass();
                TrustCheckBase.bindSpinner(activity, spinner, new SpinnerSource(p2, 3), R.layout.view_form_spinner_item);
                EditText editText = this.valueEdit;
                VehicleProfilePresenter p3 = (VehicleProfilePresenter) this.presenter;
                p3.getClass();
                ColorUtil.bindText(editText, new EditTextWatcher(p3, 5));
                Activity activity2 = getHostActivity();
                Spinner spinner2 = this.valueSpinner;
                VehicleProfilePresenter p4 = (VehicleProfilePresenter) this.presenter;
                // The value spinner takes the presenter's valueOptions directly, not a
                // SpinnerSource wrapper.
                TrustCheckBase.bindSpinner(activity2, spinner2, p4.valueOptions, R.layout.view_form_spinner_item);
            }
        }
    }

    /**
     * Expects onCreateDialog and onStart to have run, since the view fields and presenter are used
     * without null checks.
     */
    public final void refreshViews()
    {
        Button selectionAdapter = this.okButton;
        VehicleProfilePresenter p = (VehicleProfilePresenter) this.presenter;
        p.getClass();
        // Each update gets a fresh wrapper with the same code used when binding in onStart.
        ViewBinder.updateViewState(selectionAdapter, new ActionHandler2(p, 17));
        Spinner spinner = this.typeSpinner;
        VehicleProfilePresenter p2 = (VehicleProfilePresenter) this.presenter;
        p2.getClass();
        TrustCheckBase.updateSpinner(spinner, new SpinnerSource(p2, 3));
        EditText editText = this.valueEdit;
        VehicleProfilePresenter p3 = (VehicleProfilePresenter) this.presenter;
        p3.getClass();
        ColorUtil.updateText(editText, new EditTextWatcher(p3, 5));
        Spinner spinner2 = this.valueSpinner;
        VehicleProfilePresenter p4 = (VehicleProfilePresenter) this.presenter;
        TrustCheckBase.updateSpinner(spinner2, p4.valueOptions);
        TextView textView = this.unitsText;
        VehicleProfilePresenter p5 = (VehicleProfilePresenter) this.presenter;
        int profileType = p5.info.typeId;
        // Picks a string id from the profile type: type 6 uses 33 and type 7 uses 34, both looked
        // up through fileStorage. Any other type gives 0, which clears the units text.
        switch (profileType) {
            case 6:
                profileType = 33;
                break;
            case 7:
                profileType = 34;
                break;
            default:
                profileType = 0;
                break;
        }
        TextView textView2 = textView;
        FragmentBase.setOptionalText(textView2, profileType == 0 ? null : p5.appContainer.fileStorage.getString(profileType));
    }

    @Override
    public final Dialog onCreateDialog(Bundle state)
    {
        restoreState(state);
        AlertDialogBuilder builder = new AlertDialogBuilder(getHostActivity(), R.style.Theme_ValriNia_Dialog);
        VehicleProfilePresenter p = (VehicleProfilePresenter) this.presenter;
        // Without a presenter or host activity, the dialog is created with no view, title or
        // buttons and the view fields stay null. onStart then skips binding because the presenter
        // is null.
        if (!(p == null || getHostActivity() == null)) {
            View inflate = getHostActivity().getLayoutInflater().inflate(R.layout.fragment_vehicle_profile_info, null);
            AlertDialogParams P = builder.params;
            P.cancelable = true;
            builder.setView(inflate);
            P.title = P.context.getText(R.string.vehicle_profile_information_title);
            // Both buttons start with null listeners; onStart attaches the OK action later.
            builder.setPositiveButton(R.string.alert_ok_button, null);
            builder.setNegativeButton(R.string.alert_cancel_button, null);
            this.typeSpinner = (Spinner) inflate.findViewById(R.id.type_spinner);
            this.valueEdit = (EditText) inflate.findViewById(R.id.value_edit);
            this.valueSpinner = (Spinner) inflate.findViewById(R.id.value_spinner);
            this.unitsText = (TextView) inflate.findViewById(R.id.units_text);
        }
        Dialog create = builder.create();
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    @Override
    public final PresenterBase createHostController(ActivityNavigator activity, PresenterBase typeRegistry)
    {
        // The typeRegistry argument is ignored, and the presenter is always built on
        // AppContainer.instance.
        return new VehicleProfilePresenter(AppContainer.instance, activity, this);
    }
}
