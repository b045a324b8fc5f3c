/*
 * One action on a session video entry, chosen by the type code given at construction. isVisible
 * and isEnabled decide per type whether it shows and can be used, and onClick runs it. All state
 * is read from the owning MediaStatusPresenter's entry and context at call time, never cached
 * here. Type 0 enqueues the media file for upload and type 1 removes the entry's track from the
 * download queue. Type 2 starts a metadata link task, type 3 confirms or runs perform, type 5
 * rotates, types 6 and 7 open activities, and types 4 and default show confirm dialogs.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.session.SessionVideoLinkAfterActivity;
import com.valrinia.app.ui.session.SessionVideoRenameActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class SessionVideoAction extends BaseHandler2 {
    public final MediaStatusPresenter owner;
    /**
     * Selects the branch in all three switches. Any value not listed in a switch falls to its
     * default branch.
     */
    public final int type;

    public SessionVideoAction(MediaStatusPresenter mediaStatusPresenter, int type2) {
        this.type = type2;
        this.owner = mediaStatusPresenter;
    }

    @Override // unnamed.BaseHandler2
    public final boolean isVisible() {
        switch (this.type) {
            case 0: {
                MediaStatusPresenter mediaPresenter = this.owner;
                // Type 0 shows only for an entry in state 0, with an inactive transfer manager and
                // a presenter reporting canUpload.
                return mediaPresenter.entry.state == 0 && !mediaPresenter.context.transferManager.isActive() && mediaPresenter.canUpload();
            }
            case 1: {
                MediaStatusPresenter mediaPresenter = this.owner;
                return mediaPresenter.entry.state == 0 && !mediaPresenter.context.transferManager.isActive() && mediaPresenter.isReady();
            }
            case 2: {
                MediaStatusPresenter mediaPresenter = this.owner;
                ResolvedEntry uiStateData = mediaPresenter.entry;
                Event2 event = uiStateData.event;
                // Type 2 needs a source name and an available event whose file is present and
                // reports itself available.
                if (uiStateData.state == 0 && mediaPresenter.context.sourceName != null && event != null && event.available) {
                    MediaFile mediaFile = event.file;
                    if (mediaFile != null && mediaFile.isAvailable()) {
                        return true;
                    }
                }
                return false;
            }
            case 3: {
                ResolvedEntry uiStateData = this.owner.entry;
                if (uiStateData.state == 0) {
                    MediaFile mediaFile = uiStateData.mediaFile;
                    if (mediaFile != null && mediaFile.isRemovable()) {
                        return true;
                    }
                }
                return false;
            }
            case 4: {
                MediaStatusPresenter mediaPresenter = this.owner;
                ResolvedEntry uiStateData = mediaPresenter.entry;
                // Type 4 may also show once the presenter is done, but it always needs a channel.
                return (uiStateData.state == 0 || mediaPresenter.isDone()) && uiStateData.channel != null;
            }
            case 5: {
                ResolvedEntry uiStateData = this.owner.entry;
                return uiStateData.state == 0 && uiStateData.channel != null;
            }
            case 6: {
                ResolvedEntry uiStateData = this.owner.entry;
                // Type 6 also shows without a channel when the media file is a FileMediaItem,
                // whose path onClick can pass on.
                return uiStateData.state == 0 && (uiStateData.channel != null || uiStateData.mediaFile instanceof FileMediaItem);
            }
            case 7: {
                ResolvedEntry uiStateData = this.owner.entry;
                if (uiStateData.state == 0) {
                    ChannelInfo2 channel = uiStateData.channel;
                    // Type 7 shows when there is no channel or it is standalone, and default shows
                    // for a non-standalone channel. For a state-0 entry, exactly one of the two is
                    // visible.
                    if (channel == null || channel.isStandalone()) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                ResolvedEntry uiStateData = this.owner.entry;
                if (uiStateData.state == 0) {
                    ChannelInfo2 channel = uiStateData.channel;
                    if (channel != null && !channel.isStandalone()) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override // unnamed.BaseHandler2
    public boolean isEnabled() {
        // Types 4 and 8 share the not-busy result through this variable. Types 0 and 1 and any
        // unlisted type defer to the superclass.
        boolean busy;
        switch (this.type) {
            case 2: {
                MediaStatusPresenter mediaPresenter = this.owner;
                ResolvedContext session = mediaPresenter.context;
                Event2 event2 = mediaPresenter.entry.event;
                // Type 2 requires a non-remote config and a file ending in .MP4 or .MOV, compared
                // after toUpperCase, so "clip.mov" passes. With a source name, its cache entry
                // must exist and have a custom folder.
                if (event2 != null && event2.file != null && !session.transferManager.config.isRemote()) {
                    MediaLoader mediaLoader = session.container.appComponents;
                    String str = session.sourceName;
                    if (str != null) {
                        ExportFolderLister entry = mediaLoader.getCacheEntry(str);
                        if (entry == null || !entry.hasCustomFolder()) {
                            return false;
                        }
                    } else {
                        mediaLoader.getClass();
                    }
                    String upperCase = event2.file.getName().toUpperCase();
                    if (upperCase.endsWith(".MP4") || upperCase.endsWith(".MOV")) {
                        return true;
                    }
                }
                return false;
            }
            case 3: {
                Event2 event = this.owner.entry.event;
                return event != null && event.available;
            }
            case 4:
                busy = this.owner.context.transferManager.isBusy();
                break;
            case 5: {
                MediaStatusPresenter mediaPresenter = this.owner;
                return mediaPresenter.entry.mediaFile != null && !mediaPresenter.context.transferManager.isBusy();
            }
            case 6: {
                MediaStatusPresenter mediaPresenter = this.owner;
                return !mediaPresenter.isReady() && !mediaPresenter.context.transferManager.isBusy();
            }
            case 7: {
                MediaStatusPresenter mediaStatusPresenter = this.owner;
                ResolvedContext session2 = mediaStatusPresenter.context;
                // Type 7 also needs at least one session left after SessionLists.filter over the
                // collected sessions.
                return mediaStatusPresenter.entry.mediaFile != null && !SessionLists.filter(session2.transferManager.collectSessions(true, true, false, true)).isEmpty() && !session2.transferManager.isBusy();
            }
            case 8:
                busy = this.owner.context.transferManager.isBusy();
                break;
            default:
                return super.isEnabled();
        }
        return !busy;
    }

    /**
     * Does nothing without a media file. It releases any earlier loadTask before subscribing a new
     * one, so resolvedContext holds only the latest task. The result goes to an AwaitWithTimeout
     * built with this action and code 17.
     */
    public void perform() {
        MediaStatusPresenter mediaPresenter = this.owner;
        MediaFile mediaFile = mediaPresenter.entry.mediaFile;
        if (mediaFile == null) {
            return;
        }
        ResolvedContext resolvedContext = mediaPresenter.context;
        AwaitWithTimeout callback = new AwaitWithTimeout(this, 17);

        ListenerRelease disposable = resolvedContext.loadTask;
        if (disposable != null) {
            disposable.release();
            resolvedContext.loadTask = null;
        }
        MediaLoader mediaLoader = resolvedContext.mediaLoader;
        ActivityNavigator navigator = resolvedContext.navigator;
        ChannelCache channelCache = (ChannelCache) mediaLoader.settings;
        BillingTask task = new BillingTask(mediaLoader, navigator, Collections.singletonList(mediaFile), 8);
        channelCache.getClass();
        resolvedContext.loadTask = AsyncResult.submit(channelCache, task).subscribe(callback);
    }

    @Override // unnamed.BaseHandler2
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                MediaStatusPresenter mediaPresenter = this.owner;
                ResolvedContext session = mediaPresenter.context;
                AppContainer container = session.container;
                MediaFile mediaFile = mediaPresenter.entry.mediaFile;
                String name = mediaFile != null ? mediaFile.getName() : null;
                if (mediaFile != null && name != null) {
                    UploadController uploadController = container.uploadController;
                    String sessionName = session.getSessionName();
                    boolean remote = session.transferManager.config.isRemote();
                    int i = 0;
                    // A remote config passes codes 14 and 15 to enqueue, and a local one passes 0
                    // and 8.
                    uploadController.enqueue(mediaFile, name, sessionName, remote ? 14 : 0, session.transferManager.config.isRemote() ? 15 : 8);
                    DownloadManager downloadManager = container.uploadController.app;
                    if (downloadManager != null) {
                        // After enqueueing, every queued item whose x is 0 is set to 1, then the
                        // manager starts the next item and notifies. An empty queue skips all of
                        // this.
                        int size = downloadManager.queue.items.size();
                        if (size > 0) {
                            for (; i < size; i++) {
                                TrackKey trackKey = (TrackKey) downloadManager.queue.items.get(i);
                                if (trackKey.x == 0) {
                                    trackKey.x = 1;
                                }
                            }
                            downloadManager.startNext();
                            downloadManager.notifyChanged(true);
                        }
                    }
                }
                return;
            }
            case 1: {
                MediaStatusPresenter mediaPresenter = this.owner;
                TrackKey trackKey = mediaPresenter.entry.track;
                if (trackKey != null) {
                    DownloadManager downloadManager = mediaPresenter.context.container.uploadController.app;
                    // Only tracks with index 1 are removed. If the track is the current item, its
                    // running task is flagged cancelled first, then the queue is persisted, the
                    // update dispatched and the next item started.
                    if (downloadManager != null && 1 == trackKey.index) {
                        TrackKey currentItem = downloadManager.currentItem;
                        if (currentItem != null && currentItem.equals(trackKey)) {
                            FileDownloadTask fileDownloadTask = downloadManager.currentTask;
                            if (fileDownloadTask != null) {
                                fileDownloadTask.cancelled = true;
                            }
                        }
                        downloadManager.queue.remove(trackKey);
                        downloadManager.persistQueue();
                        downloadManager.dispatchUpdate(trackKey);
                        downloadManager.startNext();
                    }
                }
                return;
            }
            case 2: {
                MediaStatusPresenter mediaPresenter = this.owner;
                Event2 event = mediaPresenter.entry.event;
                if (event != null) {
                    ResolvedContext resolvedContext = mediaPresenter.context;
                    if (resolvedContext.sourceName != null) {
                        MediaFile mediaFile = event.file;
                        // The earlier link task is released first, and busy is set and published
                        // before the prefetch starts. The result is handled by TaskResultHandler
                        // with code 2.
                        ListenerRelease disposable = resolvedContext.linkTask;
                        if (disposable != null) {
                            disposable.release();
                            resolvedContext.linkTask = null;
                        }
                        resolvedContext.busy = true;
                        resolvedContext.updateState();
                        MediaLoader mediaLoader = resolvedContext.mediaLoader;
                        String filename = resolvedContext.sourceName;
                        mediaLoader.getClass();
                        resolvedContext.linkTask = mediaLoader.prefetchMetadata(Collections.singletonList(filename), false).then(new MediaCallback(mediaLoader, filename, mediaFile, 10)).subscribe(new TaskResultHandler(resolvedContext, 2));
                    }
                }
                return;
            }
            case 3: {
                MediaStatusPresenter mediaPresenter = this.owner;
                ResolvedContext resolvedContext2 = mediaPresenter.context;
                ResolvedEntry uiStateData = mediaPresenter.entry;
                // Relies on isVisible for type 3, which requires a non-null mediaFile. A deletable
                // file first gets a confirm dialog whose delegate carries code 23, and any other
                // file runs perform at once.
                if (uiStateData.mediaFile.isDeletable()) {
                    resolvedContext2.navigator.showConfirmDialog(resolvedContext2.container.fileStorage.formatInt(3501), resolvedContext2.container.fileStorage.formatStringArg(uiStateData.mediaFile.getName(), 3502), true, new SwitchingDelegate(this, 23), null);
                } else {
                    perform();
                }
                return;
            }
            case 4: {
                ResolvedContext resolvedContext3 = this.owner.context;
                resolvedContext3.navigator.showConfirmDialog(resolvedContext3.container.fileStorage.formatInt(623), resolvedContext3.container.fileStorage.formatInt(624), false, new SwitchingDelegate(this, 24), null);
                return;
            }
            case 5: {
                MediaStatusPresenter mediaPresenter2 = this.owner;
                String name = mediaPresenter2.entry.mediaFile.getName();
                TransferManager transferManager = mediaPresenter2.context.transferManager;
                ArrayList sessions = transferManager.collectSessions(true, true, false, true);
                // Rotation applies in every collected session holding the name: (rotation + 90) %
                // 360, so 270 becomes 0. dirty is set only when a channel was rotated, but save is
                // called for every matching session.
                for (Object item : sessions) {
                    SessionFragment sessionFragment = ((RaceSession) item).sessionData;
                    if (sessionFragment.getEntry(name) != null) {
                        ChannelInfo2 channelInfo = (ChannelInfo2) sessionFragment.entriesByKey.get(name);
                        if (channelInfo != null) {
                            channelInfo.rotation = (channelInfo.rotation + 90) % 360;
                            sessionFragment.dirty = true;
                        }
                        sessionFragment.save();
                    }
                }
                // The view is refreshed once, after all sessions have been handled.
                mediaPresenter2.viewHolder.updateView();
                return;
            }
            case 6: {
                MediaStatusPresenter mediaPresenter3 = this.owner;
                ResolvedContext session = mediaPresenter3.context;
                ActivityNavigator navigator = session.navigator;
                AppContainer container = session.container;
                ResolvedEntry uiStateData = mediaPresenter3.entry;
                MediaFile mediaFile2 = uiStateData.mediaFile;
                TransferManager uploadServer = session.transferManager;
                ChannelInfo2 selectedChannel = uiStateData.channel;
                CoStateBundle args = container.createSaveState();
                args.putString("oldFilename", mediaFile2.getName());
                boolean isFile = mediaFile2 instanceof FileMediaItem;
                RaceSession owningSession = null;
                // oldPath is null when the media file is not a FileMediaItem.
                args.putString("oldPath", isFile ? ((FileMediaItem) mediaFile2).file.getAbsolutePath() : null);
                // Session keys are added only when the selected channel belongs to a collected
                // session, and the first match wins.
                if (selectedChannel != null) {
                    ArrayList sessions = uploadServer.collectSessions(true, true, false, true);
                    for (Object item : sessions) {
                        RaceSession next = (RaceSession) item;
                        if (next.sessionData.entries.contains(selectedChannel)) {
                            owningSession = next;
                            break;
                        }
                    }
                    if (owningSession != null) {
                        args.putInt("sessionFolderId", uploadServer.mode);
                        args.putString("sessionPath", uploadServer.config.directory);
                        args.putInt("sessionFragmentId", owningSession.sessionData.sessionId);
                    }
                }
                // Request code 10 marks the rename result, and type 7 uses 11 for the link
                // activity.
                navigator.startActivityForResultThrottled(10, BaseAppCompatActivity.createIntent(navigator.context, args, SessionVideoRenameActivity.class));
                return;
            }
            case 7: {
                MediaStatusPresenter mediaPresenter4 = this.owner;
                ResolvedContext session2 = mediaPresenter4.context;
                ActivityNavigator navigator2 = session2.navigator;
                AppContainer container2 = session2.container;
                MediaFile mediaFile3 = mediaPresenter4.entry.mediaFile;
                TransferManager uploadServer2 = session2.transferManager;
                CoStateBundle args2 = container2.createSaveState();
                args2.putString("filename", mediaFile3.getName());
                args2.putInt("sessionFolderId", uploadServer2.mode);
                args2.putString("sessionPath", uploadServer2.config.directory);
                navigator2.startActivityForResultThrottled(11, BaseAppCompatActivity.createIntent(navigator2.context, args2, SessionVideoLinkAfterActivity.class));
                return;
            }
            default: {
                ResolvedContext resolvedContext4 = this.owner.context;
                // The default type's dialog uses texts 647 and 648 with delegate code 25, while
                // type 4 uses 623, 624 and code 24.
                resolvedContext4.navigator.showConfirmDialog(resolvedContext4.container.fileStorage.formatInt(647), resolvedContext4.container.fileStorage.formatInt(648), false, new SwitchingDelegate(this, 25), null);
                return;
            }
        }
    }
}
