/*
 * Drives one of three actions on a video list entry, chosen by actionType: 0 shares the entry's
 * file, 1 starts a metadata fetch for the selected source path, and any other value shows a
 * confirm dialog for a deletable file or otherwise opens it. Every method reads the item and
 * fragment from the shared RingState host, casting them to VideoItem and VideoSourceFragment.
 * Visibility and enabled state depend on the item's file, its event and the fragment's selected
 * source.
 */
package unnamed;

import android.view.View;

import java.util.Collections;

public final class VideoItemAction extends BaseHandler2 {
    public final int actionType;
    public final RingState host;

    public VideoItemAction(RingState host, int actionType) {
        this.actionType = actionType;
        this.host = host;
    }

    @Override
    public boolean isVisible() {
        RingState state = host;
        VideoItem item;
        switch (actionType) {
            case 1:
                // Shown only for an item with a file whose name ends in .MP4 or .MOV; a null
                // source path skips the cache check, otherwise the cache entry must exist and
                // report a custom folder.
                item = (VideoItem) state.item;
                MediaFile file = item.file;
                if (file == null) {
                    return false;
                } else {
                    VideoSourceFragment fragment = (VideoSourceFragment) state.fragment;
                    MediaLoader loader = fragment.app.appComponents;
                    String srcPath = fragment.findSourcePath();
                    if (srcPath == null) {
                        loader.getClass();
                    } else {
                        ExportFolderLister cacheEntry = loader.getCacheEntry(srcPath);
                        if (cacheEntry == null || !cacheEntry.hasCustomFolder()) {
                            return false;
                        }
                    }

                    // Upper-casing makes the extension check case-insensitive: clip.mov becomes
                    // CLIP.MOV and passes.
                    String fileName = file.getName().toUpperCase();
                    return fileName.endsWith(".MP4") || fileName.endsWith(".MOV");
                }
            case 2:
                item = (VideoItem) state.item;
                Event2 event = item.event;
                // Shown only while the item has an event marked available.
                return event != null && event.available;
            default:
                // Action type 0 and any value other than 1 and 2 use the inherited visibility.
                return super.isVisible();
        }
    }

    @Override
    public final boolean isEnabled() {
        RingState state = host;
        switch (actionType) {
            case 0:
                VideoItem videoItem = (VideoItem) state.item;
                MediaFile file2 = videoItem.file;
                // Sharing needs a video file and an available event.
                return file2 != null && file2.isVideo() && (videoItem.event != null && videoItem.event.available);
            case 1:
                VideoSourceFragment fragment = (VideoSourceFragment) state.fragment;
                VideoItem item = (VideoItem) state.item;
                Event2 event = item.event;
                // The fetch needs the item's file, an accessible selected source folder, a source
                // path and an available event whose own file is a video; the event's file, not the
                // item's, is tested.
                if (item.file != null && ((StorageFolder) fragment.sources.get(fragment.selectedSource)).isAccessible()
                        && fragment.findSourcePath() != null && event != null && event.available) {
                    MediaFile mediaFile = event.file;
                    return mediaFile != null && mediaFile.isVideo();
                }
                return false;
            default:
                MediaFile file = ((VideoItem) state.item).file;
                // The other action types are enabled only for hidden files.
                return file != null && file.isHidden();
        }
    }

    @Override
    public final void onClick(View view) {
        RingState state = host;
        switch (actionType) {
            case 0:
                MediaFile file = ((VideoItem) state.item).file;
                if (file instanceof FileMediaItem) {
                    ((VideoSourceFragment) state.fragment).host.shareFile(((FileMediaItem) file).file, "video/*");
                    return;
                }
                return;
            case 1:
                VideoSourceFragment fragment = (VideoSourceFragment) state.fragment;
                VideoItem item = (VideoItem) state.item;
                // A missing event or source path ends the click with no change.
                if (item.event == null || fragment.findSourcePath() == null) {
                    return;
                }
                MediaFile file2 = item.event.file;
                String sourcePath = fragment.findSourcePath();
                if (sourcePath == null) {
                    return;
                }
                // Releases any earlier subscription first so that only the newest fetch stays
                // tracked in importSubscription.
                ListenerRelease subscription = fragment.importSubscription;
                if (subscription != null) {
                    subscription.release();
                    fragment.importSubscription = null;
                }
                // importPending is set and progress shown before the fetch starts.
                fragment.importPending = true;
                fragment.activity.showProgress();
                MediaLoader loader = fragment.app.appComponents;
                loader.getClass();
                // Fetches metadata for this single source path; errors go to
                // ResultCallback2 along with the item.
                fragment.importSubscription = loader.prefetchMetadata(Collections.singletonList(sourcePath), false)
                        .then(new MetadataResultCallback(loader, sourcePath, file2, 10))
                        .catchError(new ResultCallback2(fragment, 4, item));
                return;
            default:
                VideoSourceFragment controller2 = (VideoSourceFragment) state.fragment;
                VideoItem item2 = (VideoItem) state.item;
                MediaFile mediaFile2 = item2.file;
                // A null file does nothing.
                if (mediaFile2 != null) {
                    // A deletable file gets a confirm dialog whose message is formatted with its
                    // name, with a ConfirmHandler holding this action and the file; other files
                    // are opened through RingState.openFile.
                    if (mediaFile2.isDeletable()) {
                        controller2.host.showConfirmDialog(controller2.app.fileStorage.getString(3501),
                                controller2.app.fileStorage.formatString(mediaFile2.getName(), 3502), true,
                                new ConfirmHandler(this, 3, mediaFile2), null);
                        return;
                    }
                    RingState.openFile(state, mediaFile2);
                    return;
                }
        }
    }
}
