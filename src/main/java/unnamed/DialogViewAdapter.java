/*
 * Finds views for a dialog fragment. Lookups go to the fragment's own view finder once it has a
 * view, and otherwise to the fragment's dialog. The adapter reports ready when either a view
 * exists or the dialog has been created.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogViewAdapter extends FragmentBase {
	public final AppDialogFragment fragment;
	public final FragmentViewFinder delegate;

	public DialogViewAdapter(AppDialogFragment appDialogFragment, FragmentViewFinder fragmentViewFinder) {
		this.fragment=appDialogFragment;
		this.delegate=fragmentViewFinder;
	}

	@Override
	public final View findViewById(int i) {
		FragmentViewFinder fragmentViewFinder=this.delegate;
		if(fragmentViewFinder.hasView()) {
			return fragmentViewFinder.findViewById(i);
		}
		// With neither a view nor a dialog yet, the lookup returns null.
		Dialog dialog=this.fragment.dialog;
		if(dialog!=null) {
			return dialog.findViewById(i);
		}
		return null;
	}

	@Override
	public final boolean isReady() {
		if(this.delegate.hasView() || this.fragment.dialogCreated) {
			return true;
		}
		return false;
	}
}
