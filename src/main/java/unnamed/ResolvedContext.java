package unnamed;

import android.Manifest;
import android.app.Notification;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valrinia.app.R;
import com.valrinia.app.ui.session.SessionVideoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The presenter of the session video list: one row per video that a session of the opened
 * folder names, found by file name in the storage roots, then a row to import more videos.
 */
public final class ResolvedContext extends PresenterBase implements Channel2 {
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public final SessionVideoActivity activity;
    public final MediaLoader mediaLoader;
    public final ArrayList mediaFiles = new ArrayList();
    public final ArrayList<ResolvedEntry> entries = new ArrayList<>();
    public TransferManager transferManager;
    public String sourceName;
    public boolean loaded;
    public boolean listed;
    public boolean busy;
    public boolean downloading;
    public ListenerRelease pendingRequest;
    public ListenerRelease loadTask;
    public ListenerRelease linkTask;
    /** While a video downloads, its row is bound again on each check, so its progress shows. */
    public final ToggleTarget statusView = active -> {
        if (active && ResolvedContext.this.activity.videoAdapter != null) {
            ResolvedContext.this.activity.videoAdapter.notifyDataSetChanged();
        }
    };
    /** Checks the download queue once a second (DispatchRunnable kind 23) while posted. */
    public final Runnable refreshTask = new DispatchRunnable(this, 23);

    public ResolvedContext(AppContainer container, ActivityNavigator navigator, SessionVideoActivity activity) {
        super(0);
        this.container = container;
        this.navigator = navigator;
        this.activity = activity;
        this.mediaLoader = container.appComponents;
    }

    /** The arguments of the screen for a session folder; linkAfter asks to link a video after it. */
    public static CoStateBundle buildLaunchArgs(AppContainer app, int folderId, String path, boolean linkAfter) {
        CoStateBundle args = app.createSaveState();
        args.putInt("sessionFolderId", folderId);
        args.putString("sessionPath", path);
        args.bundle.putBoolean("linkAfter", linkAfter);
        return args;
    }

    /** The notification shown while videos of a session download. */
    public static Notification createNotification(AppContainer app, String title, String text, boolean done) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(app.appContext, "valrinia") : new Notification.Builder(app.appContext);
        builder.setSmallIcon(R.drawable.ic_file_download_black_24dp).setContentTitle(title).setContentText(text)
                .setOngoing(!done).setProgress(0, 0, !done);
        return builder.build();
    }

    @Override
    public boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        this.transferManager = this.container.deviceStorage.findSessionFolder(args.bundle.getString("sessionPath"),
                args.bundle.getInt("sessionFolderId", 0));
        if (this.transferManager == null) {
            return false;
        }
        this.sourceName = args.bundle.getString("sourceName");
        this.mediaFiles.addAll(this.container.listStorageRoots());
        return true;
    }

    @Override
    public void onStart() {
        refresh();
        this.container.components.getHandler().post2(this.refreshTask);
    }

    @Override
    public void onStop() {
        this.container.components.getHandler().removeCallback(this.refreshTask);
        if (this.pendingRequest != null) {
            this.pendingRequest.release();
            this.pendingRequest = null;
        }
    }

    /** Reads the storage folders again, then lists the videos anew. */
    public final void refresh() {
        if (this.pendingRequest != null) {
            this.pendingRequest.release();
        }
        this.loaded = false;
        this.listed = false;
        updateState();
        this.pendingRequest = this.mediaLoader.prefetchMetadata(MediaLoader.collectFileNames(this.mediaFiles), false)
                .subscribe(new TaskResultHandler(this, 0));
    }

    /** Once loaded, lists the files that the sessions' video channels name; then shows the state. */
    public final void updateState() {
        if (this.loaded && !this.listed) {
            this.listed = true;
            ArrayList files = new ArrayList();
            ArrayList channels = new ArrayList();
            for (Object session : this.transferManager.collectSessions(true, true, false, true)) {
                Iterator it = ((RaceSession) session).sessionData.entriesByKey.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    MediaFile file = this.mediaLoader.findFile((String) entry.getKey(), this.mediaFiles);
                    files.add(file);
                    channels.add(entry.getValue());
                }
            }
            showResults(files, new TreeMap(), channels);
        }
        if (this.activity.videoList != null) {
            this.activity.updateVisibility();
        }
    }

    /** One row per channel, with its file when found and the file's metadata when known; then the import row. */
    public final void showResults(ArrayList files, TreeMap metadata, ArrayList channels) {
        this.entries.clear();
        for (int i = 0; i < channels.size(); i++) {
            MediaFile file = (MediaFile) files.get(i);
            ResolvedEntry entry = new ResolvedEntry(file != null ? 0 : 1);
            entry.channelInfo = (ChannelInfo2) channels.get(i);
            entry.channel = entry.channelInfo;
            entry.media = file;
            entry.mediaFile = file;
            entry.file = file;
            entry.event = file != null ? (Event2) metadata.get(file.getName()) : null;
            this.entries.add(entry);
        }
        this.entries.add(new ResolvedEntry(2));
        if (this.activity.videoAdapter != null) {
            this.activity.videoAdapter.notifyDataSetChanged();
        }
    }

    public final void onEntryResolved(ResolvedEntry entry) {
        int index = this.entries.indexOf(entry);
        if (index >= 0 && this.activity.videoAdapter != null) {
            this.activity.videoAdapter.notifyItemChanged(index);
        }
    }

    /** A video was linked: the list is read again. */
    public final void onReady() {
        refresh();
    }

    public final boolean isLoading() {
        return !this.loaded || this.busy;
    }

    /** Whether the app may not read the videos in shared storage. */
    public final boolean isPermissionDenied() {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return this.activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    public final String getSessionName() {
        return this.transferManager.config.sessionName;
    }

    @Override
    public int getValue(int i) {
        return this.entries.get(i).type;
    }

    @Override
    public EditorHost open(int i, VideoListViewHolder holder) {
        return new MediaStatusPresenter(this, this.entries.get(i), holder);
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }
}
