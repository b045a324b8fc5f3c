/*
 * Builds a ProgressDialog from values kept in the fragment's arguments bundle: progress, max, an
 * optional message, style and cancelable. The setters only write into that bundle, so they take
 * effect when onCreateDialog next reads it; a dialog already on screen is not changed. Cancel
 * events go on to cancelListener when one is set.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;

public class ProgressDialogFragment extends AppDialogFragment {

	public DialogInterface.OnCancelListener cancelListener;

	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState) {
		final ProgressDialog dialog = new ProgressDialog(getHostActivity());
		dialog.requestWindowFeature(1);

		final BaseBundle arguments = this.arguments;

		// Missing keys read as 0 or false, so a fresh fragment shows 0 of 0 and cannot be
		// cancelled.
		dialog.setProgress(arguments.getInt("progress"));
		dialog.setMax(arguments.getInt("max"));

		if (arguments.getString("message") != null) {
			dialog.setMessage(arguments.getString("message"));
		}

		dialog.setProgressStyle(arguments.getInt("style"));
		dialog.setCancelable(arguments.getBoolean("cancelable"));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public final void setProgressDialogMessage(final String message) {
		this.arguments.putString("message", message);
	}

	public final void setCancelable(final boolean cancelable) {
		this.arguments.putBoolean("cancelable", cancelable);
	}

	public final void setProgressStyle(final int style) {
		this.arguments.putInt("style", style);
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		final DialogInterface.OnCancelListener cancelListener = this.cancelListener;
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}
}
