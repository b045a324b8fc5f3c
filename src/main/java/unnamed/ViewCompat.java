/*
 * Static helpers that give a View the same accessibility, content-receiving and animation behavior
 * across Android releases. On newer releases they call the platform directly, and otherwise they
 * store state in view tags or static fields. Accessibility actions live in a list kept under a
 * view tag. addAccessibilityAction installs a compat delegate, replaces any action with the same
 * id in that list and then announces the change through sendContentChangeEvent. Pane titles are
 * stored through ViewProperty and tracked per view by the shared ATTACH_LISTENER. The animator map
 * and the reflected delegate field with its failure flag are static and shared by all views.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.valrinia.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

public abstract class ViewCompat {
    /**
     * Keyed weakly by view, so an animator entry does not keep its view alive; created lazily by
     * animate.
     */
    public static WeakHashMap viewInfos;
    public static Field accessibilityDelegateField;
    /**
     * Once true, delegate lookups before API 29 return null without retrying reflection.
     */
    public static boolean accessibilityDelegateCheckFailed;
    public static final DefaultContentReceiver DEFAULT_RECEIVER = new DefaultContentReceiver();
    public static final PaneVisibilityListener ATTACH_LISTENER = new PaneVisibilityListener();

    /**
     * Returns the animator of this view, creating and storing one on the first request.
     */
    public static ViewPropertyAnimatorCompat animate(View view) {
        if (viewInfos == null) {
            viewInfos = new WeakHashMap();
        }
        ViewPropertyAnimatorCompat viewInfo = (ViewPropertyAnimatorCompat) viewInfos.get(view);
        if (viewInfo == null) {
            viewInfo = new ViewPropertyAnimatorCompat(view);
            viewInfos.put(view, viewInfo);
        }

        return viewInfo;
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        if(Build.VERSION.SDK_INT >= 29) {
            return ViewApi29.getAccessibilityDelegate(view);
        }
        if(accessibilityDelegateCheckFailed) {
            return null;
        } else {
            // Before API 29 the delegate is only reachable through reflection
            Object obj;
            if(accessibilityDelegateField == null) {
                try {
                    // The field is looked up and made accessible once, then reused for every view.
                    accessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate");
                    accessibilityDelegateField.setAccessible(true);
                }
                catch(Throwable throwable) {
                    accessibilityDelegateCheckFailed = true;
                    return null;
                }
            }
            try {
                obj = accessibilityDelegateField.get(view);
                // A field holding anything other than a platform delegate, including null, yields
                // null.
                if(obj instanceof View.AccessibilityDelegate)
                    return (View.AccessibilityDelegate)obj;
            }
            catch(Throwable throwable) {
                accessibilityDelegateCheckFailed = true;
            }
            return null;
        }
    }

    public static ArrayList getActionList(View view) {
        // The list is created and stored on first access, so the returned list is the live one and
        // callers change the view's actions by editing it.
        ArrayList arraylist1 = (ArrayList)view.getTag(R.id.tag_accessibility_actions);
        ArrayList arraylist = arraylist1;
        if(arraylist1 == null) {
            arraylist = new ArrayList();
            view.setTag(R.id.tag_accessibility_actions, arraylist);
        }
        return arraylist;
    }

    public static String[] getOnReceiveContentMimeTypes(View view) {
        if (Build.VERSION.SDK_INT >= 31) {
            return ViewApi31.getReceiveContentMimeTypes(view);
        }
        // Below API 31 the types come from a view tag and are null when none were set.
        return (String[]) view.getTag(R.id.tag_on_receive_content_mime_types);
    }

    public static void sendContentChangeEvent(View view, int changeType) {
        boolean statePositive;
        int importantForAccessibility;
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (!accessibilityManager.isEnabled()) {
            return;
        }
        // True when the view has a pane title and is currently shown on a visible window; such a
        // view is announced as a window state change carrying its title.
        boolean hasText =
                ViewPaneTitle.getPaneTitle(view) != null
                        && view.isShown()
                        && view.getWindowVisibility() == View.VISIBLE;
        // Live regions and visible panes get an event sent from the view itself. Otherwise a
        // disappearing pane is reported straight to the manager, and any other change goes to the
        // parent if there is one.
        if ((view.getAccessibilityLiveRegion() != View.ACCESSIBILITY_LIVE_REGION_NONE)
                || hasText) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(
                    hasText
                            ? AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED :
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(changeType);
            if (hasText) {
                event.getText().add(ViewPaneTitle.getPaneTitle(view));
                statePositive =
                        view.getImportantForAccessibility() ==
                                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
                // A view left at AUTO importance is switched to YES when its pane title is
                // announced.
                if (statePositive) {
                    view.setImportantForAccessibility(importantForAccessibility);
                }
            }
            view.sendAccessibilityEventUnchecked(event);
        } else if (changeType ==
                AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_DISAPPEARED) {
            // The disappearing pane is sent through the manager rather than the view, with the
            // view set as source and its title added to the text.
            AccessibilityEvent event = AccessibilityEvent.obtain();
            view.onInitializeAccessibilityEvent(event);
            event.setEventType(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setContentChangeTypes(changeType);
            event.setSource(view);
            view.onPopulateAccessibilityEvent(event);
            event.getText().add(ViewPaneTitle.getPaneTitle(view));
            accessibilityManager.sendAccessibilityEvent(event);
        } else if (view.getParent() != null) {
            ViewParent parent = view.getParent();
            try {
                // An AbstractMethodError from a parent lacking this method is swallowed, so the
                // notification is simply dropped.
                parent.notifySubtreeAccessibilityStateChanged(view, view, changeType);
            } catch (AbstractMethodError e) {
                view.getParent().getClass();
            }
        }
    }

    /**
     * From API 31 the platform handles delivery. Otherwise, if a listener tag is present, the
     * payload first passes through the listener, and a null result ends
     * delivery. What remains goes to the view if it is a ContentReceiver, else to the shared
     * default receiver.
     */
    public static ContentPayload performReceiveContent(
            View view,
            ContentPayload dataListener
    ) {
        if (Log.isLoggable("ViewCompat", Log.DEBUG)) {
            Objects.toString(dataListener);
            view.getClass();
            view.getId();
        }
        if (Build.VERSION.SDK_INT >= 31) {
            return ViewApi31.performReceiveContent(view, dataListener);
        }
        ReceiveContentListener tag =
                (ReceiveContentListener) view.getTag(R.id.tag_on_receive_content_listener);
        ContentReceiver defaultReceiver = ViewCompat.DEFAULT_RECEIVER;
        if (tag != null) {
            ContentPayload payload =
                    tag.onReceiveContent(view, dataListener);
            if (payload == null) {
                return null;
            }
            return (view instanceof ContentReceiver ?
                    (ContentReceiver) view : defaultReceiver)
                    .onReceive(payload);
        }
        return (view instanceof ContentReceiver ? (ContentReceiver) view :
                defaultReceiver)
                .onReceive(dataListener);
    }

    /**
     * Removes only the first action whose id matches, then stops; a missing id leaves the list
     * unchanged.
     */
    public static void removeAccessibilityAction(
            View view,
            int actionId
    ) {
        List<AccessibilityActionCompat> list = getActionList(view);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId2() == actionId) {
                list.remove(i);
                return;
            }
        }
    }

    public static void addAccessibilityAction(
            View view,
            AccessibilityActionCompat actionCompat,
            ViewAttachListener2 filter
    ) {
        // A new action is built from the given one's id and command class together with filter,
        // and that copy is what gets stored.
        AccessibilityActionCompat actionCompat2 =
                new AccessibilityActionCompat(
                        null,
                        actionCompat.actionId,
                        null,
                        filter,
                        actionCompat.commandClass

                );
        // The current platform delegate decides the compat delegate. A DelegateBridge is unwrapped
        // to its compat, any other delegate is wrapped, and a view without one gets a fresh
        // AccessibilityDelegateCompat.
        View.AccessibilityDelegate delegate = getAccessibilityDelegate(view);
        AccessibilityDelegateCompat delegateCompat;
        if (delegate == null) {
            delegateCompat = null;
        } else if (delegate instanceof DelegateBridge) {
            delegateCompat = ((DelegateBridge) delegate).compat;
        } else {
            delegateCompat = new AccessibilityDelegateCompat(delegate);
        }
        AccessibilityDelegateCompat delegate2 = (delegateCompat == null ?
                new AccessibilityDelegateCompat() :
                delegateCompat);
        setAccessibilityDelegateCompat(view, delegate2);
        // Removing first means that adding an id already present replaces the earlier action
        // rather than duplicating it.
        removeAccessibilityAction(view, actionCompat2.getId2());
        getActionList(view).add(actionCompat2);
        sendContentChangeEvent(view, 0);
    }

    public static void saveAttributeDataForStyleable(
            View view,
            Context context,
            int[] attrs,
            AttributeSet set,
            TypedArray a,
            int defStyleAttr
    ) {
        // Below API 29 nothing is saved; the default style resource passed on is 0.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewApi29.saveAttributeDataForStyleable(view, context, attrs, set, a, defStyleAttr, 0);
        }
    }

    public static void setAccessibilityDelegateCompat(
            View view,
            AccessibilityDelegateCompat accessibilityDelegateCompat
    ) {
        AccessibilityDelegateCompat delegateCompat = null;
        // Clearing a view whose current delegate is a DelegateBridge installs a fresh default
        // compat delegate instead of removing it. Clearing any other view sets the platform
        // delegate to null.
        if (accessibilityDelegateCompat == null &&
                getAccessibilityDelegate(view) instanceof DelegateBridge) {
            delegateCompat = new AccessibilityDelegateCompat();
        } else {
            delegateCompat = accessibilityDelegateCompat;
        }
        // Setting a delegate, or clearing one, promotes AUTO importance to YES.
        if (view.getImportantForAccessibility() ==
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        view.setAccessibilityDelegate(delegateCompat == null ? null : delegateCompat.b);
    }

    public static void setAccessibilityPaneTitle(
            View view,
            CharSequence title
    ) {
        new ViewProperty(
                R.id.tag_accessibility_pane_title,
                CharSequence.class,
                8,
                28,
                1).set(view, title);
        PaneVisibilityListener attachListener = ViewCompat.ATTACH_LISTENER;
        // A non-null title starts tracking: the listener records whether the view is shown now and
        // listens for attach changes. It also watches layouts at once if the view is already
        // attached. A null title undoes all three.
        if (title != null) {
            attachListener.visibilityByView.put(view, view.isShown() && view.getWindowVisibility() == View.VISIBLE);
            view.addOnAttachStateChangeListener(attachListener);
            if(view.isAttachedToWindow()) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(attachListener);
            }
        } else {
            attachListener.visibilityByView.remove(view);
            view.removeOnAttachStateChangeListener(attachListener);
            view.getViewTreeObserver().removeOnGlobalLayoutListener(attachListener);
        }
    }

    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }

    /** The view's own handling of insets, as if no listener were set. */
    public static WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
