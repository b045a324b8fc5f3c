package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transition that animates views appearing and disappearing. mode 1 animates appearing views,
 * 2 disappearing ones, 3 both.
 */
public abstract class VisibilityBase {
    public int mode = 3;
    public final ArrayList listeners = new ArrayList();

    /** Records the view's visibility and parent under the visibility keys. */
    public static void captureValues(TransitionValues values) {
        values.values.put("android:visibility:visibility", values.view.getVisibility());
        values.values.put("android:visibility:parent", values.view.getParent());
    }

    public void captureStartValues(TransitionValues values) {
        captureValues(values);
    }

    public void captureEndValues(TransitionValues values) {
        captureValues(values);
    }

    public abstract ObjectAnimator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues);

    public abstract ObjectAnimator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues);

    /** The animator for a view that became visible or not, as mode allows; null for none. */
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        boolean wasVisible = startValues != null && Integer.valueOf(View.VISIBLE).equals(startValues.values.get("android:visibility:visibility"));
        boolean isVisible = endValues != null && Integer.valueOf(View.VISIBLE).equals(endValues.values.get("android:visibility:visibility"));
        if (!wasVisible && isVisible && (mode & 1) != 0) {
            return onAppear(sceneRoot, endValues.view, startValues, endValues);
        }
        if (wasVisible && !isVisible && (mode & 2) != 0) {
            return onDisappear(sceneRoot, startValues.view, startValues, endValues);
        }
        return null;
    }

    /** The outermost transition this one runs in; a transition on its own is its own root. */
    public VisibilityBase getRootTransition() {
        return this;
    }

    public final void addListener(Object listener) {
        listeners.add(listener);
    }
}
