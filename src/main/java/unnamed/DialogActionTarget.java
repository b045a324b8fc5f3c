package unnamed;

import android.app.Dialog;

/** A presenter that shows a dialog of its own, which its close action dismisses. */
public abstract class DialogActionTarget extends PresenterBase {
    public Dialog dialog;

    public DialogActionTarget() {
        super(12);
    }
}
