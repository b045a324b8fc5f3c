/*
 * Shows a spinner's choices as a single-choice alert dialog instead of a dropdown. show builds the
 * dialog from the stored adapter, title and current selection. A tap in onClick selects the item,
 * fires the spinner's item-click listener if one is set, and dismisses. Offset and background
 * calls are accepted but ignored, and the getters return 0 or null.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

/**
 * AlertDialog popup controller.
 */
public final class SpinnerPopup implements DropdownPopup, DialogInterface.OnClickListener {

    public AdapterDelegate adapter;
    public CharSequence title;
    public final SpinnerWidget spinner;
    public AlertDialog2 dialog;

    public SpinnerPopup(SpinnerWidget spinner) {
        this.spinner = spinner;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be an AdapterDelegate, or the cast throws ClassCastException.
        this.adapter = (AdapterDelegate) adapter;
    }

    @Override
    public void setTitle(CharSequence text) {
        title = text;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference makes isShowing false and turns a second dismiss into a
            // no-op.
            dialog = null;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SpinnerWidget spinner = this.spinner;
        spinner.setSelection(which);
        if (spinner.getOnItemClickListener() != null) {
            // Passes a null view and the adapter's id for the tapped position.
            spinner.performItemClick(null, which, adapter.getItemId(which));
        }
        dismiss();
    }

    @Override
    public void show(int textDirection, int textAlignment) {
        // Without an adapter no dialog is built and dialog stays as it was.
        if (adapter == null) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(spinner.getPopupContext());
        if (title != null) {
            builder.setTitle(title);
        }
        int selectedItemPosition = spinner.getSelectedItemPosition();
        AlertDialogParams params = builder.params;
        params.listAdapter = adapter;
        params.itemsListener = this;
        // Marks the current selection as checked while isCheckable stays false.
        params.checkedItem = selectedItemPosition;
        params.isCheckable = false;
        dialog = builder.create();

        // Text direction and alignment are applied to the created list view before the dialog is
        // shown.
        View view = dialog.alert.listView;
        view.setTextDirection(textDirection);
        view.setTextAlignment(textAlignment);

        dialog.show();
    }

    /**
     * The alert dialog places itself, so offset and background settings have no effect.
     */
    @Override
    public void setHorizontalOffset(int horizontalOffset) {
    }

    @Override
    public void setVerticalOffset(int verticalOffset) {
    }

    @Override
    public void setOriginalOffset(int offset) {
    }

    @Override
    public int getVerticalOffset() {
        return 0;
    }

    @Override
    public int getHorizontalOffset() {
        return 0;
    }

    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public Drawable getBackground() {
        return null;
    }
}
