/*
 * Fragment with no view of its own that tracks a share-out progress dialog and presents a
 * ShareOutFragment. onCreateView reattaches to a dialog fragment already in the manager under the
 * tag shareOutProgressDialog and becomes its cancel listener. updateProgress and dismissProgress
 * act on that dialog while it is held. Cancelling it stops the share work and removes the hosting
 * fragment.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ShareOutProgressFragment extends PresenterFragment implements DialogInterface.OnCancelListener {
    public ProgressDialogFragment progressDialog;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With no match progressDialog becomes null, and later updates and dismisses do nothing.
        ProgressDialogFragment findFragmentByTag = (ProgressDialogFragment) getFragmentManager().findFragmentByTag("shareOutProgressDialog");
        this.progressDialog = findFragmentByTag;
        if (findFragmentByTag != null) {
            findFragmentByTag.cancelListener = this;
        }
        return null;
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator activityNavigator, PresenterBase presenterBase) {
        // Both parameters are ignored; the presenter is built from AppContainer.instance and a new
        // navigator around this fragment.
        return new ShareOutFragment(AppContainer.instance, new ActivityNavigator(this), this);
    }

    public final void dismissProgress() {
        ProgressDialogFragment dialogFragment = this.progressDialog;
        // Dismisses only while a dialog exists, but always drops the reference.
        if (dialogFragment != null && dialogFragment.dialog != null) {
            dialogFragment.dismissSafely(false, false);
        }
        this.progressDialog = null;
    }

    /**
     * i is the progress and i2 the maximum; each goes to the live ProgressDialog when one exists
     * and is always written into the fragment's arguments under progress and max.
     */
    public final void updateProgress(int i, int i2) {
        ProgressDialogFragment progressDialogFragment = this.progressDialog;
        if (progressDialogFragment != null) {
            Dialog dialog = progressDialogFragment.dialog;
            if (dialog != null) {
                ((ProgressDialog) dialog).setProgress(i);
            }
            progressDialogFragment.arguments.putInt("progress", i);
            ProgressDialogFragment progressDialogFragment2 = this.progressDialog;
            Dialog dialog2 = progressDialogFragment2.dialog;
            if (dialog2 != null) {
                ((ProgressDialog) dialog2).setMax(i2);
            }
            progressDialogFragment2.arguments.putInt("max", i2);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ShareOutFragment shareOutFragment = (ShareOutFragment) this.presenter;
        // shareWorker may be null; the named work is cancelled either way.
        PendingRequest futureListenerAdapter = shareOutFragment.shareWorker;
        if (futureListenerAdapter != null) {
            futureListenerAdapter.cancel(2000);
        }
        shareOutFragment.context.sessionManager.cancelWork("shareOutSessionWorker");
        ShareOutProgressFragment host = shareOutFragment.host;
        FragmentManager fragmentManager = host.fragmentManager;
        // Only a host still attached to a fragment manager is removed.
        if (fragmentManager != null) {
            // Remove the hosting fragment from its manager
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(host);
            transaction.commit();
        }
    }
}
