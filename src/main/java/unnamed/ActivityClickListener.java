/*
 * Handles clicks in the file list. Only when editing is not allowed does it finish the activity,
 * passing the adapter's current folder.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.mainsettings.FileListActivity;

public final class ActivityClickListener implements View.OnClickListener {
	public final FileListActivity activity;
	public final boolean allowEdit;

	public ActivityClickListener(final FileListActivity activityIn, final boolean allowEditIn) {
		activity = activityIn;
		allowEdit = allowEditIn;
	}

	@Override
	public final void onClick(final View view) {
		// When allowEdit is true, a click does nothing at all.
		if (!allowEdit) {
			this.activity.finishWith(this.activity.adapter.folder);
		}
	}
}
