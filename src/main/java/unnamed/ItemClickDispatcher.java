/*
 * Routes list item clicks to one of three owners, chosen by kind: a dropdown popup for 0, an
 * autocomplete text view for 1, or a segment listener for any other value. The owner is cast on
 * every click, so it must match the kind given to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                DropdownPopupWindow holder = (DropdownPopupWindow) this.owner;
                AdapterView drop = holder.anchor;
                drop.setSelection(position);
                // The anchor's own listener runs only if one is set, with the adapter's id for
                // that position.
                if (drop.getOnItemClickListener() != null) {
                    drop.performItemClick(view, position, holder.adapter.getItemId(position));
                }
                holder.dismiss();
                return;
            case 1:
                CompletionTextView textView = (CompletionTextView) this.owner;
                PopupHolder popup = textView.popup;
                // A negative position means no row was clicked, so the popup's current selection
                // is used, or null when the popup is hidden.
                Object item = position < 0 ? (!popup.popup.isShowing() ? null : popup.listView.getSelectedItem()) : textView.getAdapter().getItem(position);
                textView.setText(CompletionTextView.convertSelectionToString(textView, item), false);
                AdapterView.OnItemClickListener listener = textView.getOnItemClickListener();
                if (listener != null) {
                    // A missing view or position is rebuilt from the popup's selection; if the
                    // popup is hidden, they become null, -1 and Long.MIN_VALUE.
                    if (view == null || position < 0) {
                        view = !popup.popup.isShowing() ? null : popup.listView.getSelectedView();
                        position = !popup.popup.isShowing() ? -1 : popup.listView.getSelectedItemPosition();
                        id = !popup.popup.isShowing() ? Long.MIN_VALUE : popup.listView.getSelectedItemId();
                    }
                    listener.onItemClick(popup.listView, view, position, id);
                }
                popup.dismiss();
                return;
            default:
                ((SegmentSelectListener) this.owner).onItemSelected(position);
                return;
        }
    }
}
