package unnamed;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/** Ties a button to an action: its clicks, and its visibility, state, label and alpha. */
public final class ClickBinder {

    public static void bind(View view, ActionBase action) {
        view.setOnClickListener(action::onClick);
        rebind(view, action);
    }

    /** Shows the action's current state on the view; a null label or title, or a NaN alpha, leaves it as it is. */
    public static void rebind(View view, ActionBase action) {
        view.setVisibility(action.isVisible() ? View.VISIBLE : View.GONE);
        view.setEnabled(action.isEnabled());
        String label = action.getLabel();
        if (label != null && view instanceof TextView) {
            ((TextView) view).setText(label);
        }
        String title = action.getTitle();
        if (title != null) {
            view.setContentDescription(title);
        }
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(action.isChecked());
        }
        float alpha = action.getAlpha();
        if (!Float.isNaN(alpha)) {
            view.setAlpha(alpha);
        }
    }
}
