package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * A fragment that shows a dialog: the dialog is built by onCreateDialog when the fragment is
 * created, shown while it is started and dismissed with it. The fragment's lifecycle calls are
 * handed on to the readable callbacks below.
 */
public abstract class AppDialogFragment extends FragmentRef
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public Bundle arguments;
    public Dialog dialog;
    /** The dialog, under the name the alert-dialog screens read it by. */
    public Dialog alertDialog;
    public FragmentRef parentFragment;
    public boolean called;
    public boolean isResumed;
    /**
     * Guards dismissSafely so that the dialog's own dismiss and an explicit dismiss do not both
     * remove the fragment; show clears it again.
     */
    public boolean dismissed;
    /** Set once onCreateDialog has made the dialog. */
    public boolean dialogCreated;

    public abstract Dialog onCreateDialog(Bundle savedInstanceState);

    public void setArguments(Bundle args) {
        arguments = args;
        a0(args);
    }

    public final Activity getActivity() {
        return (Activity) s();
    }

    public final Context getContext() {
        return getHostContext();
    }

    public final void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    /**
     * Closes the dialog and removes the fragment. fromOnDismiss tells that the dialog is already
     * closing; allowStateLoss commits even after the host saved its state.
     */
    public final void dismissSafely(boolean allowStateLoss, boolean fromOnDismiss) {
        // A second call does nothing, whichever route it came by.
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null && !fromOnDismiss) {
            // The listener is cleared first so that closing the dialog here does not call back
            // into onDismiss.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        FragmentManager manager = getFragmentManager();
        // With no fragment manager, only the dialog is closed.
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction().remove(this);
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // State loss is allowed because the dialog can close after the host has saved its state,
        // when a plain commit would not be allowed.
        dismissSafely(true, true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onStart() {
        called = true;
    }

    public void onResume() {
        called = true;
    }

    public void onPause() {
        called = true;
    }

    public void onStop() {
        called = true;
    }

    public void onDestroy() {
        called = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void D(Bundle savedInstanceState) {
        M = true;
        if (arguments == null) {
            // Without setArguments, the arguments come from the field inherited from the base
            // fragment.
            arguments = o;
        }
        // onCreateDialog must return a dialog: the listener calls just below would fail on null.
        dialog = onCreateDialog(savedInstanceState);
        alertDialog = dialog;
        dialogCreated = true;
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
    }

    @Override
    public void E(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void O(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void R() {
        M = true;
        if (dialog != null) {
            dialog.show();
        }
        onStart();
    }

    @Override
    public void P() {
        M = true;
        isResumed = true;
        onResume();
    }

    @Override
    public void N() {
        M = true;
        isResumed = false;
        onPause();
    }

    @Override
    public void S() {
        M = true;
        if (dialog != null) {
            // The dialog is hidden, not dismissed, so the next start can show the same dialog
            // again.
            dialog.hide();
        }
        onStop();
    }

    @Override
    public void I() {
        M = true;
        if (dialog != null) {
            // The listener is cleared before dismissing so that destroying the fragment does not
            // run dismissSafely and commit a removal. Both dialog fields are nulled so that later
            // start and stop calls skip the dialog.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
            alertDialog = null;
        }
        onDestroy();
    }

    @Override
    public void Q(Bundle outState) {
        onSaveInstanceState(outState);
    }
}
