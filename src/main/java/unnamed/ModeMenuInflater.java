package unnamed;

import android.content.Context;
import android.view.MenuInflater;

/** Inflates menu resources into the menu of an action mode. */
public final class ModeMenuInflater extends MenuInflater {
    public ModeMenuInflater(Context context) {
        super(context);
    }
}
