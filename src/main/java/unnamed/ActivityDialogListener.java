package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel listener that also supplies its Activity and shows a ConnectionResult with an int.
 */
public abstract class ActivityDialogListener implements DialogInterface.OnCancelListener {
    public abstract Activity getActivity();

    public abstract void show(ConnectionResult result, int i);
}
