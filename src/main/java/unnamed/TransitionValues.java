package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** The values a transition captured for one view, keyed by property name. */
public final class TransitionValues {
    public final View view;
    public final Map values = new HashMap();

    public TransitionValues(View view) {
        this.view = view;
    }
}
