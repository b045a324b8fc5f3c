package unnamed;

import java.io.File;

// Runnable with three variants selected by kind: moving a file into place and
// reporting whether that failed, opening a hovered submenu, and delivering a
// result to a callback that is still registered.
public final class FileMoveTask implements Runnable {

	public final Object owner, target, source, extra;
	public final int kind;

	public FileMoveTask(Object owner, Object target, Object source, Object extra, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.target = target;
		this.source = source;
		this.extra = extra;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				File src = (File) source;
				File dst = (File) target;
				boolean ok = false;
				// A null target or a target with no parent directory counts as failed without
				// touching the source; so does a parent directory that is missing and cannot be
				// created.
				boolean failed = dst == null || dst.getParentFile() == null;
				if (!failed && !dst.getParentFile().exists() && !dst.getParentFile().mkdirs()) failed = true;
				if (!failed) {
					try { ok = src.renameTo(dst); } catch (Exception e) { ok = false; }
					// When the rename fails the source file is deleted, so it never stays behind.
					if (!ok) src.delete();
					failed = !ok;
				}
				// the callback receives true when the move failed
				DownloadManager host = (DownloadManager) owner;
				host.callbackQueue.post2(new AspectRatioResetTask(this, failed));
				break;
			case 1: {
				NestedMenuPopup popup = (NestedMenuPopup) ((TaggedHolder) owner).value;
				MenuItemImpl item = (MenuItemImpl) source;
				TrackHolder next = (TrackHolder) target;
				if (next != null) {
					// The flag is raised only while next's menu is called, then lowered again.
					popup.useAnimation = true;
					next.menu.close(false);
					popup.useAnimation = false;
				}
				if (item.isEnabled() && item.hasSubMenu()) {
					((MenuBuilder) extra).performItemAction(item, null, 4);
				}
				break;
			}
			default:
				// only delivers if the callback is still registered
				AsyncResult task = (AsyncResult) owner;
				FailureCallback callback = (FailureCallback) target;
				Object result = source;
				Exception failure = (Exception) extra;
				// Removing under the task's lock lets each callback fire at most once, even if
				// several tasks race.
				synchronized (task) {
					if (task.callbacks.remove(callback)) callback.onFailure(result, failure);
				}
				break;
		}
	}

}
