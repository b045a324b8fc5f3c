/*
 * Type 1 is enabled only while the tracker reports at least one stored video folder; other types
 * use the base enabled state. Clearing only happens on API 29 and above; on older releases a
 * non-zero type does nothing on click.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.os.Build;
import android.view.View;

/**
 * Type 0 closes the screen. Any other type clears the persisted video folder grants.
 */
public final class SafGrantsClearer extends ActionBase {

	public final int type;
	public final VideoFolderListSelector owner;

	public SafGrantsClearer(VideoFolderListSelector videoFolderListSelector, int type) {
		this.type = type;
		this.owner = videoFolderListSelector;
	}

	@Override
	public boolean isEnabled() {
		switch (this.type) {
			case 1:
				return !this.owner.app.analyticsTracker.getRawVideoFolders().isEmpty();
			default:
				break;
		}
		return super.isEnabled();
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				this.owner.session.close();
				break;
			default:
				MediaCodecFactory videoFolders = this.owner.app.analyticsTracker;
				if (Build.VERSION.SDK_INT >= 29) {
					Context context = (Context) videoFolders.state;
					ContentResolver contentResolver = context.getContentResolver();
					// Each persisted grant is released on its own, and flag 3 is the read flag 1
					// plus the write flag 2. A failure on one grant is swallowed so the remaining
					// grants are still released.
					for (UriPermission uriPermission : contentResolver.getPersistedUriPermissions()) {
						try {
							// Release both read and write grants
							contentResolver.releasePersistableUriPermission(uriPermission.getUri(), 3);
						}
						catch (Exception ignored) {
						}
					}
					// After the grants are released, the saf_video_grants preference file is
					// emptied and the tracker's state is reset, so all three are cleared together.
					context.getSharedPreferences("saf_video_grants", 0).edit().clear().apply();
					videoFolders.resetState();
				}
				break;
		}
	}

}
