/*
 * Handles a choice in a header popup. A new position becomes the header's selection, the activity
 * refreshes when its page reports that column enabled, and the grid's adapter observers are
 * notified. Picking the current item only closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.valrinia.app.ui.gridview.GridView;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
  public final GridHeaderView owner;
  public final ListPopupWindow popup;

  public PopupItemClickListener(GridHeaderView owner, ListPopupWindow popup) {
    this.owner = owner;
    this.popup = popup;
  }


  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    GridHeaderView owner = this.owner;
    if (owner.selected != position) {
      owner.selected = position;
      SegmentLayout layout = owner.layout;
      int index = owner.index;
      ChannelContext activity = (ChannelContext) layout;
      if (activity.page.isColumnEnabled(index, position)) {
        activity.refresh();
      }
      if (owner.gridView != null) {
        ((GridView) owner.gridView).adapter.observable.notifyChanged();
      }
    }
    popup.dismiss();
  }

}
