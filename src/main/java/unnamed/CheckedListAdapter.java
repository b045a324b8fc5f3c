/*
 * Backs the item list of a multi-choice alert dialog. ArrayAdapter puts each item's text into the
 * row's text1 view. As each row is built, the row's initial check flag from the dialog parameters
 * is copied into the list view's checked state.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckedListAdapter extends ArrayAdapter {
    public final AlertDialogParams alert;
    public final AlertController$RecycleListView listView;

    public CheckedListAdapter(AlertDialogParams alert, ContextThemeWrapper wrapper, int resource, CharSequence[] items, AlertController$RecycleListView listView) {
        super(wrapper, resource, android.R.id.text1, items);
        this.alert = alert;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean[] checkedItems = this.alert.checkedItems;
        // A null array leaves every row unchecked. Rows are only ever checked here, never cleared.
        // The array must be at least as long as the item list, or an out-of-range position throws.
        if (checkedItems != null && checkedItems[position]) {
            this.listView.setItemChecked(position, true);
        }
        return view;
    }
}
