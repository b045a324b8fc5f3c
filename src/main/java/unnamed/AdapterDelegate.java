/*
 * Lets one object serve as both a ListAdapter and a SpinnerAdapter by forwarding calls to two
 * optional delegates. Item data, counts, ids, views and observer registration all come from
 * spinnerAdapter. Only the enabled checks come from listAdapter. Every method copes with a null
 * delegate by answering as an empty adapter whose items are all enabled and share one view type,
 * so either field can be assigned or cleared at any time.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public final class AdapterDelegate implements ListAdapter, SpinnerAdapter {
   /**
    * Consulted only by areAllItemsEnabled and isEnabled; while it is null, every item counts as
    * enabled.
    */
   public ListAdapter listAdapter;
   /**
    * While this is null, getCount is 0, item and view lookups return null, and getItemId returns
    * -1.
    */
   public SpinnerAdapter spinnerAdapter;

   @Override
   public final boolean areAllItemsEnabled() {
      ListAdapter adapter = this.listAdapter;
      boolean result;
      if(adapter != null) {
         result = adapter.areAllItemsEnabled();
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int getCount() {
      SpinnerAdapter adapter = this.spinnerAdapter;
      int result;
      if(adapter == null) {
         result = 0;
      } else {
         result = adapter.getCount();
      }

      return result;
   }

   @Override
   public final View getDropDownView(int position, View convertView, ViewGroup parent) {
      SpinnerAdapter adapter = this.spinnerAdapter;
      View result;
      if(adapter == null) {
         result = null;
      } else {
         result = adapter.getDropDownView(position, convertView, parent);
      }

      return result;
   }

   @Override
   public final Object getItem(int position) {
      SpinnerAdapter adapter = this.spinnerAdapter;
      Object result;
      if(adapter == null) {
         result = null;
      } else {
         result = adapter.getItem(position);
      }

      return result;
   }

   @Override
   public final long getItemId(int position) {
      long result = -1L;
      SpinnerAdapter adapter = this.spinnerAdapter;
      if(adapter != null) {
         result = adapter.getItemId(position);
      }

      return result;
   }

   @Override
   public final int getItemViewType(int position) {
      // A constant 0 matches getViewTypeCount's 1, which holds because getView and getDropDownView
      // both build their views through the delegate's drop-down view.
      return 0;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // The closed spinner view is built the same way as the drop-down rows.
      return this.getDropDownView(position, convertView, parent);
   }

   @Override
   public final int getViewTypeCount() {
      return 1;
   }

   @Override
   public final boolean hasStableIds() {
      SpinnerAdapter adapter = this.spinnerAdapter;
      boolean result;
      if(adapter != null && adapter.hasStableIds()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean isEmpty() {
      boolean result;
      // Follows getCount, so a missing spinner adapter reads as empty.
      if(this.getCount() == 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean isEnabled(int position) {
      ListAdapter adapter = this.listAdapter;
      boolean result;
      if(adapter != null) {
         result = adapter.isEnabled(position);
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final void registerDataSetObserver(DataSetObserver observer) {
      SpinnerAdapter adapter = this.spinnerAdapter;
      // Observers passed while spinnerAdapter is null are not stored anywhere, so they are not
      // attached to an adapter assigned later.
      if(adapter != null) {
         adapter.registerDataSetObserver(observer);
      }

   }

   @Override
   public final void unregisterDataSetObserver(DataSetObserver observer) {
      SpinnerAdapter adapter = this.spinnerAdapter;
      if(adapter != null) {
         adapter.unregisterDataSetObserver(observer);
      }

   }
}
