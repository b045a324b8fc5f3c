package unnamed;

import android.os.Build;
import android.view.View;

/**
 * An accessibility property of a view: from API level flags on the platform holds it
 * (readValue, writeValue); before that it is kept in the view's tag id, and a change is announced
 * with the content change type resId.
 */
public abstract class ViewPropertyBase {
    public final int kind;
    public int id;
    public Class valueType;
    public int resId;
    public int flags;

    public ViewPropertyBase(int kind) {
        this.kind = kind;
    }

    public abstract Object readValue(View view);

    public abstract void writeValue(View view, Object value);

    public abstract boolean isDifferent(Object oldValue, Object newValue);

    public final Object get(View view) {
        if (Build.VERSION.SDK_INT >= flags) {
            return readValue(view);
        }
        Object value = view.getTag(id);
        return valueType.isInstance(value) ? value : null;
    }

    public final void set(View view, Object value) {
        if (Build.VERSION.SDK_INT >= flags) {
            writeValue(view, value);
        } else if (isDifferent(get(view), value)) {
            View.AccessibilityDelegate delegate = ViewCompat.getAccessibilityDelegate(view);
            ViewCompat.setAccessibilityDelegateCompat(view, delegate instanceof DelegateBridge ? ((DelegateBridge) delegate).compat
                    : delegate != null ? new AccessibilityDelegateCompat(delegate) : new AccessibilityDelegateCompat());
            view.setTag(id, value);
            ViewCompat.sendContentChangeEvent(view, resId);
        }
    }
}
