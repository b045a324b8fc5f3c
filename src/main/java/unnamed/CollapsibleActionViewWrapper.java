/*
 * Wraps a view that implements CollapsibleActionView in a FrameLayout so it can act as an mx,
 * passing collapse and expand calls straight through.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionViewWrapper extends FrameLayout implements mx {
   public final CollapsibleActionView actionView;

   public CollapsibleActionViewWrapper(View view) {
      super(view.getContext());
      // The cast throws ClassCastException if the view does not implement CollapsibleActionView.
      this.actionView = (CollapsibleActionView)view;
      this.addView(view);
   }

   @Override
   public void onActionViewCollapsed() {
      this.actionView.onActionViewCollapsed();
   }

   @Override
   public void onActionViewExpanded() {
      this.actionView.onActionViewExpanded();
   }
}
