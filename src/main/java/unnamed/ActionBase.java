package unnamed;

import android.view.View;

/**
 * A button or menu action: shown and enabled unless a subclass says not, with no label of its own
 * (a bound view keeps its text) and no alpha (NaN leaves the view's alpha alone).
 */
public abstract class ActionBase extends TrackBase {
    public String getLabel() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public boolean isChecked() {
        return false;
    }

    public float getAlpha() {
        return Float.NaN;
    }

    public abstract void onClick(View view);
}
