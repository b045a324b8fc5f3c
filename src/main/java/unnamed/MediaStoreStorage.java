/*
 * Storage folder for a media-store volume: it has a fixed localized display name whatever the
 * arguments, uses the volume name as its path, and is never removable or virtual.
 */
package unnamed;

import android.content.Context;

import com.valrinia.app.R;

public final class MediaStoreStorage extends StorageFolder {
	public final String volumeName;
	public final Context context;
	public MediaStoreStorage(final Context context, final String volumeName) {
		this.context = context;
		this.volumeName = volumeName;
	}
	@Override
	public final String getDisplayName(final AppContainer app, final boolean flag) {
		return context.getString(R.string.storage_media_store);
	}
	@Override
	public final String getPath() {
		return volumeName;
	}
	@Override
	public final String getStorageId() {
		// E.g. volume "external" gives the id "mediaStore::external".
		return "mediaStore::" + volumeName;
	}
	@Override
	public final boolean isRemovable() {
		return false;
	}
	@Override
	public final boolean isVirtual() {
		return false;
	}
}
