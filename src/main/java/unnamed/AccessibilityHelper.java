/*
 * Handles accessibility node queries and actions for a Chip's virtual views through the
 * ExploreByTouchHelper held in exploreHelper. Node lookups wrap a copy of the helper's
 * AccessibilityNodeInfo in AccessibilityNodeInfoCompat. Focus queries pick a stored id by focus
 * type and reuse getTrack. handleCommand sends host-level actions (id -1) to the host view and
 * otherwise dispatches on the action code. In that dispatch it reads and updates the helper's k
 * field and invalidates the host view whenever focus moves.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class AccessibilityHelper extends TaggedHolder {
   public final ExploreByTouchHelper exploreHelper;

   public AccessibilityHelper(ExploreByTouchHelper helper) {
      super(1);
      this.exploreHelper = helper;
   }

   @Override
   public final AccessibilityNodeInfoCompat getTrack(int virtualViewId) {
      // AccessibilityNodeInfo.obtain returns a new node copied from the one the helper reports, so
      // the returned wrapper does not share that instance.
      AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(this.exploreHelper.n(virtualViewId).a);
      return new AccessibilityNodeInfoCompat(info);
   }

   @Override
   public final AccessibilityNodeInfoCompat getTrackById(int focusType) {
      ExploreByTouchHelper helper = this.exploreHelper;
      int focusedId;
      // Focus type 2 reads k and any other value reads l; Integer.MIN_VALUE in either means no id
      // is stored, which gives null.
      if (focusType == 2) {
         focusedId = helper.k;
      } else {
         focusedId = helper.l;
      }

      if (focusedId == Integer.MIN_VALUE) {
         return null;
      }

      return this.getTrack(focusedId);
   }

   @Override
   public final boolean handleCommand(int virtualViewId, int action, Bundle arguments) {
      ExploreByTouchHelper helper = this.exploreHelper;
      View hostView = helper.i;
      // Id -1 is ExploreByTouchHelper's host id. Only other ids reach the switch below, which uses
      // AccessibilityNodeInfo action codes: 1 focus, 2 clear focus, 64 accessibility focus, 128
      // clear accessibility focus, 16 click.
      if (virtualViewId != -1) {
         if (action != 1) {
            if (action != 2) {
               boolean clicked = false;
               if (action != 64) {
                  if (action != 128) {
                     // This branch needs the helper to be a ChipAccessibilityHelper; any other
                     // type throws ClassCastException here.
                     Chip chip = ((ChipAccessibilityHelper)helper).chip;
                     if (action == 16) {
                        // Virtual id 0 clicks the whole chip. Id 1 plays the click sound and calls
                        // the OnClickListener stored in q, returning true only if one was set. Any
                        // other id or action returns false.
                        if (virtualViewId == 0) {
                           return chip.performClick();
                        }

                        if (virtualViewId == 1) {
                           chip.playSoundEffect(0);
                           View.OnClickListener listener = chip.q;
                           if (listener != null) {
                              listener.onClick(chip);
                              clicked = true;
                           }

                           if (chip.B) {
                              chip.A.r(1, 1);
                           }
                        }
                     }

                     return clicked;
                  }

                  // Clearing accessibility focus succeeds only for the id held in k. k is reset to
                  // Integer.MIN_VALUE, the host is redrawn, and 65536
                  // (AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) is passed to r with
                  // that id.
                  if (helper.k == virtualViewId) {
                     helper.k = Integer.MIN_VALUE;
                     hostView.invalidate();
                     helper.r(virtualViewId, 65536);
                     return true;
                  }

                  return false;
               }

               AccessibilityManager manager = helper.h;
               // Focus moves only while touch exploration is on and the id is not already in k. A
               // previous holder is cleared first with 65536; then k takes the new id and 32768
               // (TYPE_VIEW_ACCESSIBILITY_FOCUSED) is passed to r. For example, moving from 0 to 1
               // reports 65536 for 0, then 32768 for 1.
               if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                  int focusedId = helper.k;
                  if (focusedId != virtualViewId) {
                     if (focusedId != Integer.MIN_VALUE) {
                        helper.k = Integer.MIN_VALUE;
                        hostView.invalidate();
                        helper.r(focusedId, 65536);
                     }

                     helper.k = virtualViewId;
                     hostView.invalidate();
                     helper.r(virtualViewId, 32768);
                     return true;
                  }
               }

               return false;
            }

            // Action 2 goes to j and action 1 to q, and the helper's result is returned unchanged.
            return helper.j(virtualViewId);
         }

         return helper.q(virtualViewId);
      }

      WeakHashMap propertyMap = ViewCompat.viewInfos;
      // Host-level actions go straight to the host view with the original arguments.
      return hostView.performAccessibilityAction(action, arguments);
   }
}
