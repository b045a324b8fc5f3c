/*
 * Routes each accessibility callback for a RecyclerView host to a per-host
 * AccessibilityDelegateCompat registered in delegates, and otherwise falls back to the inherited
 * behaviour. The node-info and action callbacks first check the owner's RecyclerView. Only when
 * RecyclerView.O() is false and a layout manager exists do they involve the layout manager or the
 * per-host delegate. The map is a WeakHashMap keyed by view, so an entry does not keep its host
 * view reachable.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {
   /**
    * Owner whose recyclerView is checked by the node-info and action callbacks.
    */
   public final RecyclerViewAccessibilityDelegate owner;
   /**
    * Per-host delegates keyed by View. A host without an entry uses the inherited behaviour.
    */
   public final WeakHashMap delegates = new WeakHashMap();

   public RecyclerAccessibilityDelegate(RecyclerViewAccessibilityDelegate owner) {
      this.owner = owner;
   }

   @Override
   public final boolean a(View host, AccessibilityEvent event) {
      AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(host);
      boolean result;
      if(itemDelegate != null) {
         result = itemDelegate.a(host, event);
      } else {
         result = this.a.dispatchPopulateAccessibilityEvent(host, event);
      }

      return result;
   }

   @Override
   public final TaggedHolder getAccessibilityNodeProvider(View host) {
      AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(host);
      Object provider;
      if(itemDelegate != null) {
         provider = itemDelegate.getAccessibilityNodeProvider(host);
      } else {
         provider = super.getAccessibilityNodeProvider(host);
      }

      return (TaggedHolder)provider;
   }

   @Override
   public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(host);
      if(itemDelegate != null) {
         itemDelegate.onInitializeAccessibilityEvent(host, event);
      } else {
         super.onInitializeAccessibilityEvent(host, event);
      }

   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      AccessibilityNodeInfo nativeInfo = info.a;
      RecyclerViewAccessibilityDelegate recyclerOwner = this.owner;
      RecyclerView recyclerView = recyclerOwner.recyclerView;
      RecyclerView ownerRecyclerView = recyclerOwner.recyclerView;
      if(!recyclerView.O() && ownerRecyclerView.getLayoutManager() != null) {
         ownerRecyclerView.getLayoutManager().X(host, info);
         AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(host);
         if(itemDelegate != null) {
            itemDelegate.onInitializeAccessibilityNodeInfo(host, info);
         } else {
            this.a.onInitializeAccessibilityNodeInfo(host, nativeInfo);
         }
      } else {
         View.AccessibilityDelegate originalDelegate = this.a;
         originalDelegate.onInitializeAccessibilityNodeInfo(host, nativeInfo);
      }

   }

   @Override
   public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(host);
      if(itemDelegate != null) {
         itemDelegate.onPopulateAccessibilityEvent(host, event);
      } else {
         super.onPopulateAccessibilityEvent(host, event);
      }

   }

   @Override
   public final boolean onRequestSendAccessibilityEvent(ViewGroup group, View child, AccessibilityEvent event) {
      // Looked up by the parent group rather than the child, since the group is the host receiving
      // the request.
      AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(group);
      boolean result;
      if(itemDelegate != null) {
         result = itemDelegate.onRequestSendAccessibilityEvent(group, child, event);
      } else {
         result = this.a.onRequestSendAccessibilityEvent(group, child, event);
      }

      return result;
   }

   @Override
   public final boolean performAccessibilityAction(View host, int action, Bundle args) {
      RecyclerViewAccessibilityDelegate recyclerOwner = this.owner;
      RecyclerView recyclerView = recyclerOwner.recyclerView;
      RecyclerView ownerRecyclerView = recyclerOwner.recyclerView;
      if(!recyclerView.O() && ownerRecyclerView.getLayoutManager() != null) {
         AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(host);
         boolean handled;
         if(itemDelegate != null) {
            handled = itemDelegate.performAccessibilityAction(host, action, args);
         } else {
            handled = super.performAccessibilityAction(host, action, args);
         }

         if(handled) {
            return true;
         } else {
            ChildState childState = ownerRecyclerView.getLayoutManager().b.l;
            return false;
         }
      } else {
         // When O() is true or there is no layout manager, the superclass handles the action
         // directly.
         return super.performAccessibilityAction(host, action, args);
      }
   }

   @Override
   public final void sendAccessibilityEvent(View host, int eventType) {
      // Forwards to the per-host delegate when registered; otherwise the superclass sends the
      // event.
      AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(host);
      if(itemDelegate != null) {
         itemDelegate.sendAccessibilityEvent(host, eventType);
      } else {
         super.sendAccessibilityEvent(host, eventType);
      }

   }

   @Override
   public final void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
      // Same routing for the unchecked variant, which receives a ready-made event.
      AccessibilityDelegateCompat itemDelegate = (AccessibilityDelegateCompat)this.delegates.get(host);
      if(itemDelegate != null) {
         itemDelegate.sendAccessibilityEventUnchecked(host, event);
      } else {
         super.sendAccessibilityEventUnchecked(host, event);
      }

   }
}
