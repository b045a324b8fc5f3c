/*
 * Dialog dismiss listener that passes the event on to its owning fragment's onDismiss, but only
 * while the fragment still holds a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissAdapter implements DialogInterface.OnDismissListener {
   public final AppDialogFragment owner;

   public DialogDismissAdapter(AppDialogFragment owner) {
      this.owner = owner;
   }

   public final void onDismiss(DialogInterface dialogInterface) {
      AppDialogFragment fragment = this.owner;
      Dialog dialog = fragment.dialog;
      if (dialog != null) {
         fragment.onDismiss(dialog);
      }

   }
}
