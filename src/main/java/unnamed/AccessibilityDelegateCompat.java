/*
 * Wraps a platform View.AccessibilityDelegate and forwards each accessibility callback to it,
 * wrapping node providers in a compat holder on the way out. performAccessibilityAction tries
 * three sources in a fixed order. First come the actions stored in the view's action tag. Next
 * comes the wrapped delegate. Last, for the clickable-span action id only, a span is looked up in
 * the view's span tag.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.valrinia.app.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
  /**
   * Shared plain delegate used by the no-argument constructor, so that wrapper behaves like the
   * framework default.
   */
  public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
  public final View.AccessibilityDelegate a;
  /**
   * Built from this instance in the constructor, so it exists for the whole life of the wrapper.
   */
  public final DelegateBridge b;

  public AccessibilityDelegateCompat() {
    this(DEFAULT_DELEGATE);
  }

  public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
    this.a = delegate;
    this.b = new DelegateBridge(this);
  }

  public boolean a(View host, AccessibilityEvent event) {
    return this.a.dispatchPopulateAccessibilityEvent(host, event);
  }

  public TaggedHolder getAccessibilityNodeProvider(View host) {
    AccessibilityNodeProvider provider = this.a.getAccessibilityNodeProvider(host);
    // A null provider from the delegate yields null rather than an empty holder; a real provider
    // is wrapped with kind 1.
    return provider != null ? new TaggedHolder(provider, 1) : null;
  }

  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    this.a.onInitializeAccessibilityEvent(host, event);
  }

  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    this.a.onInitializeAccessibilityNodeInfo(host, info.a);
  }

  public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    this.a.onPopulateAccessibilityEvent(host, event);
  }

  public boolean onRequestSendAccessibilityEvent(ViewGroup parent, View child, AccessibilityEvent event) {
    return this.a.onRequestSendAccessibilityEvent(parent, child, event);
  }

  public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
    // The tag holds AccessibilityActionCompat entries; a missing tag is treated as an empty list,
    // so the loop does nothing and the delegate is asked instead.
    List actions = (List)host.getTag(R.id.tag_accessibility_actions);
    if (actions == null) {
      actions = Collections.emptyList();
    }

    boolean performed = false;
    for (int index = 0; index < actions.size(); ++index) {
      AccessibilityActionCompat actionCompat = (AccessibilityActionCompat)actions.get(index);
      // Only the first entry with a matching id is used; the break below stops the search even
      // when that entry has no command.
      if (actionCompat.getId2() == action) {
        Class argumentClass = actionCompat.commandClass;
        ViewAttachListener2 command = actionCompat.filter;
        if (command != null) {
          if (argumentClass != null) {
            // Creating the arguments always ends in an exception that is ignored.
            try {
              Object arguments2 = argumentClass.getDeclaredConstructor().newInstance();
              if (arguments2 == null) {
                throw null;
              }

              throw new ClassCastException();
            } catch (Exception ignored) {
            }
          }

          // A matched entry with a command runs it with the host and counts as performed, so the
          // wrapped delegate is not asked.
          command.onViewAttached(host);
          performed = true;
        }

        break;
      }
    }

    if (!performed) {
      // The wrapped delegate is consulted only when no tagged command ran.
      performed = this.a.performAccessibilityAction(host, action, arguments);
    }

    // The span path is a last resort and needs the arguments bundle that carries the span id.
    if (!performed && action == R.id.accessibility_action_clickable_span && arguments != null) {
      // A missing id gives -1, which simply looks up key -1 in the span array.
      int spanId = arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
      SparseArray clickableSpans = (SparseArray)host.getTag(R.id.tag_accessibility_clickable_spans);
      boolean clicked = false;
      if (clickableSpans != null) {
        // Spans are held weakly; if the span has been collected, get returns null and the action
        // fails.
        WeakReference reference = (WeakReference)clickableSpans.get(spanId);
        if (reference != null) {
          ClickableSpan span = (ClickableSpan)reference.get();
          if (span != null) {
            // The span is clicked only if it is still among the ClickableSpans of the host's
            // current text. Text that is not Spanned leaves textSpans null, so nothing is clicked.
            CharSequence text = host.createAccessibilityNodeInfo().getText();
            ClickableSpan[] textSpans = null;
            if (text instanceof Spanned) {
              textSpans = ((Spanned)text).getSpans(0, text.length(), ClickableSpan.class);
            }

            for (int index = 0; textSpans != null && index < textSpans.length; ++index) {
              if (span.equals(textSpans[index])) {
                span.onClick(host);
                clicked = true;
                break;
              }
            }
          }
        }
      }

      // The span result replaces performed, which was false on this path.
      performed = clicked;
    }

    return performed;
  }

  public void sendAccessibilityEvent(View host, int eventType) {
    this.a.sendAccessibilityEvent(host, eventType);
  }

  public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    this.a.sendAccessibilityEventUnchecked(host, event);
  }
}
