package unnamed;

import android.content.DialogInterface;

/**
 * Handles the user interaction cases when picking through multiple options.
 */
public final class ChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ChoiceDialogFragment owner;

    /**
     * Set up reference to controlling dialog
     * @param owner The current instance of the fragment.
     */
    public ChoiceClickListener(ChoiceDialogFragment owner) {
        this.owner = owner;
    }

    /**
     * Stores the checked state of the clicked option.
     * @param dialog The surface container.
     * @param which The index of the clicked option.
     * @param isChecked The state assigned to that option index.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which indexes host.options directly, so that list must stay in the same order as the
        // dialog items. Only the stored checked flag changes here.
        ChoiceViewModel host = (ChoiceViewModel) owner.presenter;
        ((Options) host.channels.get(which)).enabled = isChecked;
    }
}
