/*
 * Wraps a platform AccessibilityAction with its numeric id, an optional ViewAttachListener2 filter
 * and an optional command class, and builds one instance per known action at class load. The first
 * group is built from power-of-two ids, each creating a new AccessibilityAction; the later group
 * passes a platform constant, or null below a version check, in which case the constructor builds
 * one from the resource id. equals and hashCode look only at the wrapped action, and toString
 * prefers a name looked up from the id over the action's label.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public final class AccessibilityActionCompat {
   /**
    * Built through the id-only constructor, so it wraps a new AccessibilityAction with id 16 and
    * no label.
    */
   public static final AccessibilityActionCompat ACTION_CLICK = new AccessibilityActionCompat(16);
   public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
   public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
   public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
   public static final AccessibilityActionCompat ACTION_SCROLL_UP;
   public final int actionId;
   public final ViewAttachListener2 filter;
   public final Class commandClass;
   /**
    * Never null after construction, because the main constructor replaces a null argument; typed
    * Object, yet getId2 and toString cast it to AccessibilityAction.
    */
   public final Object nativeAction;

   static {
      // Together with ACTION_CLICK's 16, the ids in this run cover every power of two from 1 to
      // 2097152 (2^21), one bit each; of these only 4096 and 8192 are kept in fields.
      new AccessibilityActionCompat(1);
      new AccessibilityActionCompat(2);
      new AccessibilityActionCompat(4);
      new AccessibilityActionCompat(8);
      new AccessibilityActionCompat(32);
      new AccessibilityActionCompat(64);
      new AccessibilityActionCompat(128);
      new AccessibilityActionCompat(256, ActionFilterA.class);
      new AccessibilityActionCompat(512, ActionFilterA.class);
      new AccessibilityActionCompat(1024, ActionFilterB.class);
      new AccessibilityActionCompat(2048, ActionFilterB.class);
      ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096);
      ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
      new AccessibilityActionCompat(16384);
      new AccessibilityActionCompat(32768);
      new AccessibilityActionCompat(65536);
      new AccessibilityActionCompat(131072, ActionFilterC.class);
      new AccessibilityActionCompat(262144);
      new AccessibilityActionCompat(524288);
      new AccessibilityActionCompat(1048576);
      new AccessibilityActionCompat(2097152, ContentBase.class);

      // From here on each call passes a platform action object, which the constructor keeps
      // instead of building one, and the id argument is an android.R.id resource value.
      new AccessibilityActionCompat(AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null, null);

      new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, null, AbstractTask.class);

      ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null, null);

      new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null, null);

      ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null, null);

      new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null, null);
      AccessibilityAction pageUp;
      // On SDK 29 and above the platform constant is used; below it pageUp is null, so the
      // constructor builds new AccessibilityAction(accessibilityActionPageUp, null) instead. The
      // other page actions repeat this.
      if (Build.VERSION.SDK_INT >= 29) {
         pageUp = AccessibilityAction.ACTION_PAGE_UP;
      } else {
         pageUp = null;
      }

      new AccessibilityActionCompat(pageUp, android.R.id.accessibilityActionPageUp, null, null, null);
      AccessibilityAction pageDown;
      if (Build.VERSION.SDK_INT >= 29) {
         pageDown = AccessibilityAction.ACTION_PAGE_DOWN;
      } else {
         pageDown = null;
      }

      new AccessibilityActionCompat(pageDown, android.R.id.accessibilityActionPageDown, null, null, null);
      AccessibilityAction pageLeft;
      if (Build.VERSION.SDK_INT >= 29) {
         pageLeft = AccessibilityAction.ACTION_PAGE_LEFT;
      } else {
         pageLeft = null;
      }

      new AccessibilityActionCompat(pageLeft, android.R.id.accessibilityActionPageLeft, null, null, null);
      AccessibilityAction pageRight;
      if (Build.VERSION.SDK_INT >= 29) {
         pageRight = AccessibilityAction.ACTION_PAGE_RIGHT;
      } else {
         pageRight = null;
      }

      new AccessibilityActionCompat(pageRight, android.R.id.accessibilityActionPageRight, null, null, null);

      new AccessibilityActionCompat(AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null, null);

      new AccessibilityActionCompat(AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, null, BaseAppFragment.class);

      new AccessibilityActionCompat(AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, null, null, AbstractBaseAdapter.class);

      new AccessibilityActionCompat(AccessibilityAction.ACTION_SHOW_TOOLTIP, android.R.id.accessibilityActionShowTooltip, null, null, null);

      new AccessibilityActionCompat(AccessibilityAction.ACTION_HIDE_TOOLTIP, android.R.id.accessibilityActionHideTooltip, null, null, null);
      AccessibilityAction pressAndHold;
      // Later actions follow the same fallback with other thresholds: SDK 30 for press-and-hold
      // and IME enter, 32 for the three drag actions, 33 for text suggestions.
      if (Build.VERSION.SDK_INT >= 30) {
         pressAndHold = AccessibilityAction.ACTION_PRESS_AND_HOLD;
      } else {
         pressAndHold = null;
      }

      new AccessibilityActionCompat(pressAndHold, android.R.id.accessibilityActionPressAndHold, null, null, null);
      AccessibilityAction imeEnter;
      if (Build.VERSION.SDK_INT >= 30) {
         imeEnter = AccessibilityAction.ACTION_IME_ENTER;
      } else {
         imeEnter = null;
      }

      new AccessibilityActionCompat(imeEnter, android.R.id.accessibilityActionImeEnter, null, null, null);
      AccessibilityAction dragStart;
      if (Build.VERSION.SDK_INT >= 32) {
         dragStart = AccessibilityAction.ACTION_DRAG_START;
      } else {
         dragStart = null;
      }

      new AccessibilityActionCompat(dragStart, android.R.id.accessibilityActionDragStart, null, null, null);
      AccessibilityAction dragDrop;
      if (Build.VERSION.SDK_INT >= 32) {
         dragDrop = AccessibilityAction.ACTION_DRAG_DROP;
      } else {
         dragDrop = null;
      }

      new AccessibilityActionCompat(dragDrop, android.R.id.accessibilityActionDragDrop, null, null, null);
      AccessibilityAction dragCancel;
      if (Build.VERSION.SDK_INT >= 32) {
         dragCancel = AccessibilityAction.ACTION_DRAG_CANCEL;
      } else {
         dragCancel = null;
      }

      new AccessibilityActionCompat(dragCancel, android.R.id.accessibilityActionDragCancel, null, null, null);
      AccessibilityAction showTextSuggestions;
      if (Build.VERSION.SDK_INT >= 33) {
         showTextSuggestions = AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
      } else {
         showTextSuggestions = null;
      }

      new AccessibilityActionCompat(showTextSuggestions, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
      AccessibilityAction scrollInDirection;
      // On SDK 34 and above the action object comes from ActionFactory.create() rather than a
      // platform field.
      if (Build.VERSION.SDK_INT >= 34) {
         scrollInDirection = ActionFactory.create();
      } else {
         scrollInDirection = null;
      }

      new AccessibilityActionCompat(scrollInDirection, android.R.id.accessibilityActionScrollInDirection, null, null, null);
   }

   /**
    * Id-only form: no label, filter or command class, so a platform action with this id is
    * created.
    */
   public AccessibilityActionCompat(int actionId) {
      this(null, actionId, null, null, null);
   }

   public AccessibilityActionCompat(int actionId, Class commandClass) {
      this(null, actionId, null, null, commandClass);
   }

   /**
    * label is read only when action is null, to build the platform action; a supplied action keeps
    * its own label. filter and commandClass are stored as given, with no check against each other
    * or the id.
    */
   public AccessibilityActionCompat(
      Object action, int actionId, String label, ViewAttachListener2 filter, Class commandClass
   ) {
      this.actionId = actionId;
      this.filter = filter;
      if (action == null) {
         action = new AccessibilityAction(actionId, label);
      }

      this.nativeAction = action;
      this.commandClass = commandClass;
   }

   /**
    * Reads the id from the wrapped platform action rather than from actionId; for new
    * AccessibilityActionCompat(4096) both give 4096. An action argument that is not an
    * AccessibilityAction makes this cast throw ClassCastException.
    */
   public final int getId2() {
      return ((AccessibilityAction)this.nativeAction).getId();
   }

   @Override
   public boolean equals(Object other) {
      if (other == null) {
         return false;
      } else if (!(other instanceof AccessibilityActionCompat)) {
         return false;
      } else {
         // Only the wrapped platform actions are compared, through their own equals, so instances
         // that differ in filter, commandClass or actionId can still be equal.
         Object otherAction = ((AccessibilityActionCompat)other).nativeAction;
         Object action = this.nativeAction;
         if (action == null) {
            if (otherAction != null) {
               return false;
            }
         } else if (!action.equals(otherAction)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same field that equals compares, so equal instances hash alike; 0 stands for a
      // null action.
      Object action = this.nativeAction;
      return action != null ? action.hashCode() : 0;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AccessibilityActionCompat: ");
      // When nameOf reports ACTION_UNKNOWN, the platform action's label replaces the name if it
      // has one; an unknown id without a label prints as AccessibilityActionCompat:
      // ACTION_UNKNOWN.
      String name = AccessibilityNodeInfoCompat.nameOf(this.actionId);
      if (name.equals("ACTION_UNKNOWN")) {
         Object action = this.nativeAction;
         if (((AccessibilityAction)action).getLabel() != null) {
            name = ((AccessibilityAction)this.nativeAction).getLabel().toString();
         }
      }

      builder.append(name);
      return builder.toString();
   }
}
