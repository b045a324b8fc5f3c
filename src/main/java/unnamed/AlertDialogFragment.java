/*
 * Supplies this fragment's dialog. A preset dialog is used first; failing that, a stored
 * AlertDialog is used, and if there is none, a blank AlertDialog is built from the host activity
 * and kept. A cancel is passed on to the optional cancel listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment {

	public AlertDialog alertDialog;
	public Dialog dialog;
	public DialogInterface.OnCancelListener cancelListener;

	public AlertDialogFragment() {

	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
		if (onCancelListener != null) {
			onCancelListener.onCancel(dialog);
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog;
		// With no preset dialog, showsDialog is switched off, and the AlertDialog is built once
		// and reused on every later call.
		if (this.dialog == null) {
			setShowsDialog(false);
			if (this.alertDialog == null) {
				Activity activity = getActivity();
				Preconditions3.checkNotNull(activity);
				this.alertDialog = new AlertDialog.Builder(activity).create();
			}
			dialog = this.alertDialog;
		} else {
			dialog = this.dialog;
		}
		return dialog;
	}

	public AlertDialogFragment(int unused) {

	}

}
