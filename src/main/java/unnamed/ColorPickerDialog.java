/*
 * Builds a color picker dialog. onCreateDialog inflates the layout, caches each view in a field
 * and binds ten builtin and five custom color buttons, the custom color controls, an edit field
 * and three seek bars to listeners built on the ActionController presenter. It then shows either
 * the normal or the edit layout, depending on the presenter's editMode. bindListeners later pushes
 * the presenter's current values into the same views through the update variants, and
 * notifyChanged runs it only once the views exist. onCreate must run before presenter is read, and
 * createHostController supplies the presenter type that the casts expect.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.ColorPickerButton;

import java.util.ArrayList;

public class ColorPickerDialog extends ResultAwareFragment {

    /**
     * Ten builtin buttons in the order of builtinColorIds; a button's list index is the index its
     * ColorPreference gets, with the custom flag false.
     */
    public ArrayList builtinColorButtons;
    /**
     * Five custom buttons, indexed the same way but paired with ColorPreference's custom flag set
     * to true.
     */
    public ArrayList customColorButtons;
    public ColorPickerButton customColorButton;
    public ColorPickerButton addCustomColorButton;
    public TextView customColorText;
    public EditText customColorEdit;
    public SeekBar redSeekBar;
    public SeekBar greenSeekBar;
    public SeekBar blueSeekBar;
    public TextView redText;
    public TextView greenText;
    public TextView blueText;
    public View normalLayout;
    public View editLayout;

    /**
     * Refreshes every cached view from the presenter with updateListener and updateSeekBar, the
     * counterparts of the bindListener and bindSeekBar calls made at creation. It reads the view
     * fields without null checks, so onCreateDialog must have filled them first.
     */
    public final void bindListeners() {
        for (int i = 0; i < builtinColorButtons.size(); i++) {
            FragmentBase.updateListener(
                (ColorPickerButton) builtinColorButtons.get(i),
                new ColorPreference((ActionController) presenter, false, i)
            );
        }
        for (int i = 0; i < customColorButtons.size(); i++) {
            FragmentBase.updateListener(
                (ColorPickerButton) customColorButtons.get(i),
                new ColorPreference((ActionController) presenter, true, i)
            );
        }
        FragmentBase.updateListener(customColorButton, new ColorSwatchHolder((ActionController) presenter));
        FragmentBase.updateListener(addCustomColorButton, new ExportAdapter((ActionController) presenter));
        FragmentBase.setText(customColorText, ((ActionController) presenter).app.fileStorage.getString(6000));

        EditText text2 = customColorEdit;
        ActionController picker = (ActionController) presenter;
        EditTextWatcher savedInstanceState = new EditTextWatcher(picker, 1);
        ColorUtil.addTextWatcher(text2, savedInstanceState);

        // Components 1, 2 and 3 feed the red, green and blue bars in that order, and the labels
        // below use the same numbering.
        BufferUtil.updateSeekBar(redSeekBar, ((ActionController) presenter).getColorComponent(1));
        BufferUtil.updateSeekBar(greenSeekBar, ((ActionController) presenter).getColorComponent(2));
        BufferUtil.updateSeekBar(blueSeekBar, ((ActionController) presenter).getColorComponent(3));
        FragmentBase.setText(redText, ((ActionController) presenter).getComponentLabel(1));
        FragmentBase.setText(greenText, ((ActionController) presenter).getComponentLabel(2));
        FragmentBase.setText(blueText, ((ActionController) presenter).getComponentLabel(3));

        // The two layouts always get opposite visibility flags for a given editMode.
        PermissionChecker.setVisible(normalLayout, !((ActionController) presenter).editMode);
        PermissionChecker.setVisible(editLayout, ((ActionController) presenter).editMode);
    }

    /** Rebinds the views once the picker's values change. */
    public final void notifyChanged() {
        // builtinColorButtons stays null until onCreateDialog has a presenter and inflates the
        // layout, so a change reported earlier is dropped rather than touching null views.
        if (builtinColorButtons != null) {
            bindListeners();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Runs before presenter is read below.
        onCreate(savedInstanceState);

        // The builder is made even without a presenter, so a dialog is always returned, just with
        // no content view, title or buttons in that case.
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getHostActivity(), R.style.Theme_ValriNia_Dialog);

        if ((ActionController) presenter != null) {

            View dialogView = getHostActivity()
                    .getLayoutInflater()
                    .inflate(R.layout.fragment_color_picker, null);

            dialogBuilder.params.cancelable = true;
            dialogBuilder.setView(dialogView);
            dialogBuilder.setTitle(((ActionController) presenter).title);
            dialogBuilder.setNegativeButton(R.string.alert_cancel_button, null);
            // Only the positive button gets a listener, a ClickDispatcher holding this fragment
            // with 0; the cancel button passes null.
            dialogBuilder.setPositiveButton(R.string.alert_ok_button, new ClickDispatcher(this, 0));

            // The lists are rebuilt on each onCreateDialog, so they refer to the views of the
            // latest inflated layout.
            builtinColorButtons = new ArrayList();
            int[] builtinColorIds = {
                    R.id.builtin_color_1_button,
                    R.id.builtin_color_2_button,
                    R.id.builtin_color_3_button,
                    R.id.builtin_color_4_button,
                    R.id.builtin_color_5_button,
                    R.id.builtin_color_6_button,
                    R.id.builtin_color_7_button,
                    R.id.builtin_color_8_button,
                    R.id.builtin_color_9_button,
                    R.id.builtin_color_10_button
            };
            // Looking the buttons up in array order makes builtin_color_1_button index 0 and
            // builtin_color_10_button index 9.
            for (int id : builtinColorIds) {
                builtinColorButtons.add((ColorPickerButton) dialogView.findViewById(id));
            }

            customColorButtons = new ArrayList();
            int[] customColorIds = {
                    R.id.custom_color_1_button,
                    R.id.custom_color_2_button,
                    R.id.custom_color_3_button,
                    R.id.custom_color_4_button,
                    R.id.custom_color_5_button
            };
            for (int id : customColorIds) {
                customColorButtons.add((ColorPickerButton) dialogView.findViewById(id));
            }

            customColorButton = dialogView.findViewById(R.id.custom_color_button);
            addCustomColorButton = dialogView.findViewById(R.id.add_custom_color_button);
            customColorText = dialogView.findViewById(R.id.custom_color_text);
            customColorEdit = dialogView.findViewById(R.id.custom_color_edit);
            redSeekBar = dialogView.findViewById(R.id.red_seekbar);
            greenSeekBar = dialogView.findViewById(R.id.green_seekbar);
            blueSeekBar = dialogView.findViewById(R.id.blue_seekbar);
            redText = dialogView.findViewById(R.id.red_text);
            greenText = dialogView.findViewById(R.id.green_text);
            blueText = dialogView.findViewById(R.id.blue_text);
            normalLayout = dialogView.findViewById(R.id.normal_layout);
            editLayout = dialogView.findViewById(R.id.edit_layout);

            // Same index rule as bindListeners, so a button keeps one index whether it is bound
            // here or refreshed later.
            for (int i = 0; i < builtinColorButtons.size(); i++) {
                FragmentBase.bindListener(
                        (ColorPickerButton) builtinColorButtons.get(i),
                        new ColorPreference((ActionController) presenter, false, i)
                );
            }

            for (int k = 0; k < customColorButtons.size(); k++) {
                FragmentBase.bindListener(
                        (ColorPickerButton) customColorButtons.get(k),
                        new ColorPreference((ActionController) presenter, true, k)
                );
            }

            FragmentBase.bindListener(customColorButton, new ColorSwatchHolder((ActionController) presenter));
            FragmentBase.bindListener(addCustomColorButton, new ExportAdapter((ActionController) presenter));
            FragmentBase.setText(customColorText, ((ActionController) presenter).app.fileStorage.getString(6000));

            EditTextWatcher watcher = new EditTextWatcher((ActionController) presenter, 1);
            ColorUtil.removeTextWatcher(customColorEdit, watcher);
            ColorUtil.addTextWatcher(customColorEdit, watcher);

            // Initial values go through bindSeekBar; later refreshes in bindListeners use
            // updateSeekBar on the same bars.
            BufferUtil.bindSeekBar(redSeekBar, ((ActionController) presenter).getColorComponent(1));
            BufferUtil.bindSeekBar(greenSeekBar, ((ActionController) presenter).getColorComponent(2));
            BufferUtil.bindSeekBar(blueSeekBar, ((ActionController) presenter).getColorComponent(3));
            FragmentBase.setText(redText, ((ActionController) presenter).getComponentLabel(1));
            FragmentBase.setText(greenText, ((ActionController) presenter).getComponentLabel(2));
            FragmentBase.setText(blueText, ((ActionController) presenter).getComponentLabel(3));

            PermissionChecker.setVisible(normalLayout, !((ActionController) presenter).editMode);
            PermissionChecker.setVisible(editLayout, ((ActionController) presenter).editMode);
        }

        Dialog dialog = dialogBuilder.create();
        // The builder marks the dialog cancelable, yet a touch outside it does not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final PresenterBase createHostController(ActivityNavigator navigator, PresenterBase parent) {
        // Returns the ActionController that every presenter cast in this class expects, built from
        // the shared AppContainer instance and the given navigator.
        return new ActionController(AppContainer.instance, navigator, this);
    }
}
