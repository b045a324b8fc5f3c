/*
 * Drives an import screen whose rows are held in items, each either a source picker or an added
 * input file (kind 1). Each added file becomes an ImportJob on a TaskQueue run by a worker
 * registered with the session manager as "importWorker". The selected LogFormat decides which
 * ImportSource createImporter builds, and every row source is handed to it. Its getState decides
 * which rows are marked in use and which format selectBestFormat picks. When the worker finishes,
 * onTaskFinished runs the import's migrate step and routes the result to a session, track, vehicle
 * profile, overlay or message. onRestoreState must run first to create inputDir and targetDir.
 * onStart and onResume load the pickers and refresh the views, and onSaveState and onStop set
 * destroyed so later callbacks skip UI work.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.importing.ImportActivity;
import com.valrinia.app.ui.session.SessionActivity;
import com.valrinia.app.ui.vehicle.VehicleProfileActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Acts at once as the import screen's list source, picker result listener, task completion
 * listener and permission listener, so its rows and the worker state live in one place.
 */
public final class ImportController extends HostActivity2 implements SourceBundle, ChangeListener, ResultListener, PluginCallbacks, PermissionsListener {
    public final AppContainer appContext;
    /** The same container as appContext, under the name the import screen reads. */
    public final AppContainer app;
    /**
     * Used for every screen change, dialog and keep-screen-on toggle the controller makes.
     */
    public final ActivityNavigator navigator;
    public final ImportActivity activity;
    public final InputContentHolder prefs;
    public final ExportOptionSource selector;
    /**
     * FirstSlot rows, re-sorted with ClipComparator(9) after each insert; row positions are what
     * getItemType, getItemCount and createViewHolder index by.
     */
    public final ArrayList items;
    /**
     * Weak references to the Triplet holders made in createViewHolder, so rows that are no longer
     * on screen can be collected; cleared entries are pruned on the next createViewHolder.
     */
    public final ArrayList observers;
    /**
     * Posted 1000 after each onResume and removed again in onStop.
     */
    public final DispatchRunnable refreshTask;
    public final ValueHolder handler;
    /**
     * Guards loadSources so the picker rows are only added once per controller, however often
     * onStart or requestPermissions call it.
     */
    public boolean sourcesLoaded;
    /**
     * While non-null, newly picked files are ignored by onSuccess and updateViews shows the
     * progress layout with this run's progress.
     */
    public ImportRun importTask;
    public boolean permissionsRequested;
    /**
     * Keeps the progress layout shown at full progress after a finished import, until the screen
     * closes.
     */
    public boolean importDone;
    /**
     * Makes the startup steps in onResume run at most once.
     */
    public boolean startupShown;
    /**
     * Set by onSaveState and onStop and cleared by onRestoreState and onResume; while true, list,
     * view and task-finished handling return early.
     */
    public boolean destroyed;
    /**
     * When set at task end, onTaskFinished deletes the input and target files and closes the
     * screen instead of evaluating the import.
     */
    public boolean stopped;
    /**
     * Handle to the session-managed worker whose task is the TaskQueue of ImportJobs; null when no
     * worker is registered.
     */
    public PendingRequest importWorker;
    /**
     * Set when onRestoreState declines to restore because another runtime binding is active.
     */
    public boolean cancelRequested;
    /**
     * Stored by onEventReceived; its startSteps runs on the first resume of a fresh, non-restored
     * screen.
     */
    public AppStartupState permissionListener;
    /**
     * True when the screen was restored from saved state or after onItemAdded, which suppresses
     * the startup steps in onResume.
     */
    public boolean resumed;
    /**
     * Per-instance folder for copies of picked files, named "input_" plus System.nanoTime() so
     * parallel instances do not collide.
     */
    public File inputDir;
    /**
     * Per-instance folder the importers write into; onTaskFinished reads the result JSON files and
     * images from it.
     */
    public File targetDir;
    /**
     * Increasing id stamped on each new row, so no two rows added by this controller share an id.
     */
    public int nextItemId;

    public ImportController(AppContainer appContext, PresenterBase presenter, ActivityNavigator navigator, ImportActivity activity) {
        super(12);
        // Both fields hold the same container, so code reading either sees the same state.
        this.appContext = this.app = appContext;
        this.navigator = navigator;
        this.activity = activity;
        // Screen preferences live in their own "uiprefs_import" store.
        this.prefs = appContext.getPreferences("uiprefs_import");
        this.selector = new ExportOptionSource(this);
        this.items = new ArrayList();
        this.observers = new ArrayList();
        this.refreshTask = new DispatchRunnable(this, 4);
        this.handler = appContext.components.createHandler();
    }

    /**
     * Wraps the folder in a MediaFolderPicker row through addPicker; the title and flag go to the
     * picker.
     */
    public final void addSource(final String key, final String title, final MediaFile file, final boolean flag) {
        this.addPicker(new MediaFolderPicker(this.appContext, this.navigator, title, file, flag));
    }

    @Override
    public final void onTaskFinished(final CancellableTask2 task) {
        // After onSaveState or onStop nothing is done, so the worker handle and importTask stay
        // set.
        if (this.destroyed) {
            return;
        }
        final ActivityNavigator navigator = this.navigator;
        int sessionMode = 0;
        // Undoes the keep-screen-on flag and the runtime binding with slot 3 that addEntry set
        // when it started the worker.
        navigator.setKeepScreenOn(false);
        final AppContainer appContext = this.appContext;
        appContext.runtimeState.unbindService(3);
        // A stopped screen discards everything it copied or produced instead of evaluating the
        // import.
        if (this.stopped) {
            this.clearInputFiles();
            ThemeUtils.deleteRecursively(this.targetDir, true, true);
            navigator.close();
        } else {
            final ImportRun run = this.importTask;
            // Only a run that actually started is evaluated; otherwise only the shared cleanup
            // below happens.
            if (run != null && run.started) {
                int result;
                // A result of 1 is the failure value: it is forced when the run already carries an
                // error or when migrate throws, and the exception is kept in run.error for the
                // dialog below.
                if (run.error == null) {
                    try {
                        result = run.job.migrate();
                    } catch (Exception e) {
                        run.error = e;
                        result = 1;
                    }
                } else {
                    result = 1;
                }
                // Success needs both no stored error and a non-failure result; anything else shows
                // the error dialog.
                if (this.importTask.error == null && result != 1) {
                    // Once the import succeeded, the copied inputs are no longer needed and their
                    // rows are dropped.
                    this.clearInputFiles();
                    // IntEnums.ordinal maps migrate's result onto the cases below; each case reads
                    // its own output from targetDir.
                    switch (IntEnums.ordinal(result)) {
                        case 1: {
                            final Object selected = this.selector.getSelected();
                            File file = this.targetDir;
                            // For every format except Rcz, SessionImporter converts targetDir and
                            // returns the folder to open; Rcz output is opened in place with
                            // session mode 3.
                            if (selected != LogFormat.Rcz) {
                                file = SessionImporter.importSession(appContext, file);
                            } else {
                                sessionMode = 3;
                            }
                            this.importDone = true;
                            navigator.close();
                            // importSession may give null, in which case the screen closes without
                            // opening a session.
                            if (file != null) {
                                // The session path is passed with a trailing separator, e.g.
                                // "/x/target_123" becomes "/x/target_123/".
                                navigator.startActivity(SessionPresenter.createArgs(appContext, sessionMode, file.getAbsolutePath() + File.separator), SessionActivity.class);
                            }
                            break;
                        }
                        case 2: {
                            this.importDone = true;
                            navigator.close();
                            // The track result is read from trackId.json; when it cannot be read,
                            // the screen still closes but no track opens.
                            final ScheduleEntry trackId = (ScheduleEntry) appContext.getJsonStore().read(new File(this.targetDir, "trackId.json"), ScheduleEntry.class);
                            if (trackId != null) {
                                navigator.openTrack(TrackController.buildState(this.appContext, trackId, 0, null, false, false));
                            }
                            break;
                        }
                        case 3: {
                            this.importDone = true;
                            navigator.close();
                            // The vehicle result is read from vehicleProfile.json and shown in the
                            // profile screen when it parses.
                            final VehicleProfile profile = (VehicleProfile) appContext.getJsonStore().read(new File(this.targetDir, "vehicleProfile.json"), VehicleProfile.class);
                            if (profile != null) {
                                navigator.startActivity(VehicleProfileScreen.createSavedState(appContext, profile, false), VehicleProfileActivity.class);
                            }
                            break;
                        }
                        case 4: {
                            // Unlike the other results, this one keeps the screen open and the
                            // form visible, because importDone stays false.
                            this.importDone = false;
                            final JsonStore jsonStore = appContext.getJsonStore();
                            final OverlayStore overlays = appContext.gaugeClusters;
                            // The overlay is stored and saved before its images are copied, so a
                            // failed image copy still leaves the layout in place.
                            final DashboardLayout overlay = (DashboardLayout) jsonStore.read(new File(this.targetDir, "overlay.json"), DashboardLayout.class);
                            if (overlay != null) {
                                overlays.addOverlay(overlay);
                                overlays.save();
                                final File imageDir = AnnotationMapBuilder.createStorageDirectories(appContext.appContext).getFolder(17);
                                final File sourceDir = this.targetDir;
                                if (imageDir != null) {
                                    final File[] files = sourceDir.listFiles();
                                    // Images are copied only when targetDir can be listed and
                                    // storage folder 17 exists or can be created; only ".png"
                                    // files are taken.
                                    if (files != null && (imageDir.exists() || imageDir.mkdirs())) {
                                        for (final File image : files) {
                                            if (image.getName().endsWith(".png")) {
                                                try {
                                                    final File target = new File(imageDir, image.getName());
                                                    FileOperations.copy(image, target);
                                                } catch (Exception e) {
                                                    // images that cannot be copied are skipped
                                                }
                                            }
                                        }
                                    }
                                }
                                // The confirmation message is only shown when overlay.json parsed.
                                navigator.showMessage(appContext.fileStorage.formatInt(3327), true);
                            }
                            break;
                        }
                        case 5: {
                            // This result only shows a message and leaves the screen as it is.
                            navigator.showMessage(appContext.fileStorage.formatInt(3318), true);
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // Shows the exception message formatted into text 3307 when there is one, and
                    // text 3308 otherwise.
                    final String title = appContext.fileStorage.formatInt(3306);
                    final Throwable error = this.importTask.error;
                    navigator.showErrorDialog(title, error != null ? appContext.fileStorage.formatStringArg(error.getMessage(), 3307) : appContext.fileStorage.formatInt(3308), null, null);
                }
            }
        }
        // Every path not cut off by destroyed ends here: the worker is deregistered, the run is
        // cleared, and rows and views are refreshed.
        appContext.sessionManager.remove("importWorker");
        this.importWorker = null;
        this.importTask = null;
        this.updateUsedFiles();
        this.refreshList();
        this.updateViews();
    }

    /**
     * Adds one picked file as a row and queues its ImportJob on the worker, then re-picks the
     * format and refreshes.
     */
    public final void addFileSource(FileSourceBase source) {
        for (int i = this.items.size(), j = 0; j < i; ++j) {
            final FirstSlot slot = (FirstSlot)this.items.get(j);
            // Only file rows are checked for a duplicate title; picker rows never match.
            if (slot.kind != 1) {
                continue;
            }
            // Titles are compared without case, so "A.MP4" and "a.mp4" count as the same file.
            if (!StringUtil.equalsIgnoreCase(slot.source.getTitle(), source.getTitle())) {
                continue;
            }
            // A duplicate whose job is missing, not ready or not runnable blocks the new source,
            // and the method returns without adding anything.
            if (slot.job == null || !slot.job.ready || !slot.isRunnable()) {
                return;
            }
            // A finished duplicate is replaced: its row is removed and its source closed before
            // the new row is added.
            this.items.remove(slot);
            slot.source.close();
            break;
        }
        final File file;
        // Sources not backed by a FileEntry get a unique destination under inputDir, "input_file_"
        // plus System.nanoTime(); FileEntry sources get null.
        if (!(source.file instanceof FileEntry)) {
            final Locale locale = Locale.US;
            file = new File(this.inputDir, StringUtils.formatName("input_file_", System.nanoTime()));
        } else {
            file = null;
        }
        final ImportJob entry = new ImportJob(source, file);
        // Queued without marking the queue for shutdown, so later files can still join the same
        // worker.
        this.addEntry(entry, false);
        this.items.add(new FirstSlot(source, entry, this.nextItemId++));
        // Keeps the rows in ClipComparator(9) order after the insert.
        this.items.sort(new ClipComparator(9));
        // A newly added file can make a different format fit better.
        this.selectBestFormat();
        this.updateUsedFiles();
        this.refreshList();
        this.updateViews();
    }

    /**
     * attach gives the picker this controller before the picker becomes a row of its own.
     */
    public final void addPicker(final SourcePicker callback) {
        callback.attach(this);
        this.items.add(new FirstSlot(callback, this.nextItemId++));
        this.items.sort(new ClipComparator(9));
        this.refreshList();
    }

    /**
     * Appends a task to the running worker's TaskQueue, or starts a new worker first when none is
     * usable.
     */
    public final void addEntry(final CancellableTask2 task, final boolean b) {
        final ActivityNavigator pageController = this.getPageController();
        final AppContainer appContext = this.getAppContext();
        // A worker whose queue has already finished is deregistered, so that the task goes to a
        // freshly started worker below.
        if (this.importWorker != null) {
            final TaskQueue runningQueue = (TaskQueue)this.importWorker.task;
            boolean finished;
            synchronized (runningQueue) {
                // finished is read under the queue's own lock, the same one that guards the queue
                // contents below.
                finished = runningQueue.finished;
            }
            if (finished) {
                appContext.sessionManager.remove("importWorker");
                this.importWorker = null;
            }
        }
        final TaskQueue taskQueue;
        // Starting a worker keeps the screen on and binds runtime slot 3 with a fresh save state;
        // onTaskFinished undoes both.
        if (this.importWorker == null) {
            taskQueue = new TaskQueue();
            this.importWorker = appContext.sessionManager.start("importWorker", this, taskQueue);
            pageController.setKeepScreenOn(true);
            final CoStateBundle byteStates = appContext.createSaveState();
            appContext.runtimeState.bindService(byteStates, 3);
        } else {
            taskQueue = (TaskQueue)this.importWorker.task;
        }
        // Passing true marks the queue for shutdown; addFileSource passes false.
        if (b) {
            taskQueue.shutdown = true;
        }
        // The queue is shared with the worker, so the task is added under its lock.
        synchronized (taskQueue) {
            taskQueue.queue.add(task);
        }
    }

    /**
     * Switches the selected format when the current one does not suit the added files, preferring
     * state 4 or 5 over state 3.
     */
    public final void selectBestFormat() {
        // With no file rows there is nothing to judge, so the selection stays as it is.
        if (this.hasInputFiles()) {
            final ImportSource source = this.createImporter((LogFormat) this.selector.getSelected());
            final int state = source.getState(null);
            // Only a current importer in state 1 or 2 triggers a search; any other state keeps the
            // selection.
            if (state != 1) {
                if (state != 2) {
                    return;
                }
            }
            LogFormat rcz = null;
            LogFormat log = null;
            final ArrayList loadOptions = (ArrayList) this.selector.loadOptions();
            // Each option gets its own importer holding every row source, and the first option in
            // list order wins per category; e.g. options A in state 3 and B in state 5 select B.
            for (int i = 0, size = loadOptions.size(); i < size; ++i) {
                final LogFormat o = (LogFormat) loadOptions.get(i);
                final int state2 = this.createImporter(o).getState(null);
                if (log == null && state2 == 3) {
                    log = o;
                }
                if (rcz != null || (state2 != 4 && state2 != 5)) {
                    continue;
                }
                rcz = o;
            }
            // If no option reaches state 3, 4 or 5, the selection is left unchanged.
            if (rcz != null) {
                this.selector.selected = rcz;
                this.selector.commit();
                return;
            }
            if (log != null) {
                this.selector.selected = log;
                this.selector.commit();
            }
        }
    }

    @Override
    public final void onSuccess(final PickerResult file) {
        if (this.importTask == null) {
            this.addFileSource(file);
        }
    }

    /** onSuccess, hasInputFiles, updateUsedFiles and refreshList under the names other screens call. */
    public final void addFile(final PickerResult file) {
        this.onSuccess(file);
    }

    public final boolean hasPendingItems() {
        return this.hasInputFiles();
    }

    public final void refreshItemStates() {
        this.updateUsedFiles();
    }

    public final void notifyStateChanged() {
        this.refreshList();
    }

    /**
     * Removes every file row, closing its source, then deletes inputDir; picker rows are kept.
     */
    public final void clearInputFiles() {
        final Iterator<FirstSlot> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            final FirstSlot slot = iterator.next();
            if (slot.kind == 1) {
                slot.source.close();
                iterator.remove();
            }
        }
        ThemeUtils.deleteRecursively(this.inputDir, true, true);
    }

    /**
     * Returns true after showing a confirmation dialog while a worker is still running; otherwise
     * deletes targetDir and all inputs and returns false.
     */
    public final boolean confirmCancel() {
        if (this.importWorker != null && !this.importWorker.done) {
            final AppContainer appContext = this.getAppContext();
            // The dialog uses texts 3301 and 3302, and the SwitchingDelegate(this, 7) passed in is
            // what it calls back.
            this.getPageController().showConfirmDialog(appContext.fileStorage.formatInt(3301), appContext.fileStorage.formatInt(3302), true, new SwitchingDelegate(this, 7), null);
            return true;
        }
        ThemeUtils.deleteRecursively(this.targetDir, true, true);
        this.clearInputFiles();
        return false;
    }

    /**
     * Builds a fresh importer for the format by its ordinal, rooted at targetDir, and loads it
     * with every row source; several ordinals share LogFileFormat with a different mode number.
     */
    public final ImportSource createImporter(final LogFormat logFormat) {
        final ImportSource ji;
        final AppContainer appContext = this.getAppContext();
        final File folder = AnnotationMapBuilder.createStorageDirectories(appContext.appContext).getFolder(0);
        // Storage folder 0 is created before the importers that receive it are built.
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        final PrefsEditor prefsEditor = new PrefsEditor(appContext.settings, 22);
        switch (logFormat.ordinal()) {
            default: {
                ji = null;
                break;
            }
            case 16: {
                ji = new ClipProcessor(appContext, this.targetDir, folder, prefsEditor);
                break;
            }
            case 15: {
                ji = new DjiTrackImporter(appContext, this.targetDir, folder, prefsEditor);
                break;
            }
            case 14: {
                ji = new LogFileFormat(appContext, this.targetDir, 0);
                break;
            }
            case 13: {
                ji = new LogFileFormat(appContext, this.targetDir, 5);
                break;
            }
            case 12: {
                ji = new LogFileFormat(appContext, this.targetDir, 1);
                break;
            }
            case 11: {
                ji = new LogFileFormat(appContext, this.targetDir, 4);
                break;
            }
            case 10: {
                ji = new LogFileFormat(appContext, this.targetDir, 6);
                break;
            }
            case 9: {
                ji = new FilterImportSource(folder, prefsEditor);
                break;
            }
            case 8: {
                ji = new GpxImporter(appContext, this.targetDir);
                break;
            }
            case 7: {
                ji = new FitImportTask(appContext, this.targetDir, folder, prefsEditor);
                break;
            }
            case 6: {
                // This importer is filled in field by field: no files yet, state 1, and storage
                // folder 11 as its target.
                final ImportTask task = new ImportTask();
                ji = task;
                task.context = appContext;
                task.root = this.targetDir;
                task.files = new ArrayList<>();
                task.state = 1;
                task.target = AnnotationMapBuilder.createStorageDirectories(appContext.appContext).getFolder(11);
                break;
            }
            case 5: {
                ji = new SessionArchive(appContext, this.targetDir);
                break;
            }
            case 4: {
                ji = new LogFileFormat(appContext, this.targetDir, 3);
                break;
            }
            case 3: {
                ji = new LogFileFormat(appContext, this.targetDir, 2);
                break;
            }
            case 2: {
                ji = new GpmfTelemetryTask(appContext, this.targetDir, folder, prefsEditor);
                break;
            }
            case 1: {
                ji = new FolderImportSource(appContext, this.targetDir, 1);
                break;
            }
            case 0: {
                ji = new FolderImportSource(appContext, this.targetDir, 0);
                break;
            }
        }
        Object printTrackFile;
        // Every row whose source is non-null, in row order, is added, so getState can judge
        // exactly the files on screen.
        for (int i = 0, size = this.items.size(); i < size; ++i) {
            printTrackFile = ((FirstSlot) this.items.get(i)).source;
            if (printTrackFile != null) {
                ji.addFile((FileSourceBase)printTrackFile);
            }
        }
        return ji;
    }

    /**
     * Adds the standard picker rows once: file browser, media store folders, raw video folders per
     * storage root, and available cameras.
     */
    public final void loadSources() {
        final int roundUpBufferSize = ThemeUtils.roundUpBufferSize(10);
        if (!this.sourcesLoaded) {
            this.sourcesLoaded = true;
            final ImportActivity activity = this.activity;
            // The file browser picker is kept on the activity as well as added as a row.
            activity.pickerLauncher = new UriPickerAction(activity, activity.getString(R.string.import_file_source_file_browser), 0);
            ((ImportController) activity.fragment).addPicker(activity.pickerLauncher);
            // From API 29 the media store rows are used, and from API 33 a media store root picker
            // is added too; older versions get a DCIM folder row instead.
            if (Build.VERSION.SDK_INT >= 29) {
                if (Build.VERSION.SDK_INT >= 33) {
                    final ImportActivity activity2 = this.activity;
                    activity2.storageLauncher = new UriPickerAction(activity2, activity2.getString(R.string.import_file_source_media_store_root), 1);
                    ((ImportController) activity2.fragment).addPicker(activity2.storageLauncher);
                }
                final int[] array = new int[roundUpBufferSize];
                final Object[] array2 = new Object[roundUpBufferSize];
                final ImportActivity activity3 = this.activity;
                String defaultFolder;
                if (Build.VERSION.SDK_INT >= 29) {
                    // The folder label comes from the "primaryRawVideoFolder" setting, falling
                    // back to ExportFolderLister's default for that key.
                    defaultFolder = Preconditions2.getSetting(activity3, "primaryRawVideoFolder");
                    if (defaultFolder == null) {
                        defaultFolder = ExportFolderLister.defaultFolder("primaryRawVideoFolder");
                    }
                }
                else {
                    defaultFolder = ExportFolderLister.defaultFolder("primaryRawVideoFolder");
                }
                ((ImportController) activity3.fragment).addSource("mediaStoreMoviesValriNia", activity3.getString(R.string.import_file_source_media_store_folder, defaultFolder), FileEntry.create(activity3, "primaryRawVideoFolder"), false);
                // The legacy folder row only appears when a "legacyRawVideoFolder" preference
                // exists.
                if (Preconditions2.findPreference(this.activity, "legacyRawVideoFolder") != null) {
                    final int[] array3 = new int[roundUpBufferSize];
                    final Object[] array4 = new Object[roundUpBufferSize];
                    final ImportActivity activity4 = this.activity;
                    String folder;
                    if (Build.VERSION.SDK_INT >= 29) {
                        folder = Preconditions2.getSetting(activity4, "legacyRawVideoFolder");
                        if (folder == null) {
                            folder = ExportFolderLister.defaultFolder("legacyRawVideoFolder");
                        }
                    }
                    else {
                        folder = ExportFolderLister.defaultFolder("legacyRawVideoFolder");
                    }
                    ((ImportController) activity4.fragment).addSource("mediaStoreDcimValriNia", activity4.getString(R.string.import_file_source_media_store_folder, folder), FileEntry.create(activity4, "legacyRawVideoFolder"), false);
                }
            }
            else {
                ((ImportController) this.activity.fragment).addSource("dcim", this.activity.getString(R.string.import_file_source_media_store_folder, "DCIM"), new FileMediaItem(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)), true);
            }
            final ArrayList storageRoots = AppContainer.instance.listStorageRoots();
            for (int j = 0, size = storageRoots.size(); j < size; ++j) {
                final StorageFolder storageFolder = (StorageFolder) storageRoots.get(j);
                // Storage roots whose folder 0 is missing or does not exist get no raw video row.
                if (storageFolder.getFolder(0) != null) {
                    if (storageFolder.getFolder(0).exists()) {
                        String string = "";
                        // The storage label is appended in parentheses only when the root is
                        // ready, e.g. " (SD card)"; otherwise the title has no suffix.
                        if (storageFolder.isReady()) {
                            string = " (" + storageFolder.getLabel(AppContainer.instance, false) + ")";
                        }
                        final ImportActivity activity5 = this.activity;
                        final StringBuilder sb = new StringBuilder("rawVideo:");
                        final String name = storageFolder.getName();
                        sb.append(name);
                        ((ImportController) activity5.fragment).addSource(sb.toString(), activity5.getString(R.string.import_file_source_raw_videos) + string, new FileMediaItem(storageFolder.getFolder(0)), false);
                    }
                }
            }
            final TrackController2 cameraController = AppContainer.instance.trackRepository;
            // An empty camera task list is first filled through initTasks, and the activity is
            // flagged for cleanup because of it.
            if (cameraController.copyTasks().isEmpty()) {
                cameraController.initTasks();
                this.activity.cleanupNeeded = true;
            }
            final ArrayList cameras = cameraController.copyTasks();
            for (int k = 0, size2 = cameras.size(); k < size2; ++k) {
                final CameraDevice2 camera = (CameraDevice2) cameras.get(k);
                // Only cameras that are both ready and available get a picker row.
                if (camera.isReady() && camera.isAvailable()) {
                    final String name = camera.getName();
                    final ImportController controller = (ImportController) this.activity.fragment;
                    controller.addPicker(new CameraPickerListener(AppContainer.instance, controller.navigator, camera, name));
                }
            }
        }
    }

    /**
     * True as soon as any row has kind 1, i.e. is an added file.
     */
    public final boolean hasInputFiles() {
        for (int i = 0, size = this.items.size(); i < size; ++i) {
            if (((FirstSlot) this.items.get(i)).kind == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebinds each still-referenced row holder so changed inUse flags show; skipped once
     * destroyed.
     */
    public final void refreshViewHolders() {
        if (!this.destroyed) {
            for (int i = 0, size = this.observers.size(); i < size; ++i) {
                final Triplet v = ((WeakReference<Triplet>)this.observers.get(i)).get();
                if (v != null) {
                    v.third.bind();
                }
            }
        }
    }

    /**
     * Marks each row as in use when the selected format's importer lists its source in getState's
     * output, then rebinds the rows.
     */
    public final void updateUsedFiles() {
        for (final ImportSource importSource : new ImportSource[]{this.createImporter((LogFormat) this.selector.getSelected())}) {
            final ArrayList list = new ArrayList();
            importSource.getState(list);
            for (int i = 0, size = this.items.size(); i < size; ++i) {
                final FirstSlot slot = (FirstSlot) this.items.get(i);
                // Picker rows have no source, so they are never marked in use.
                slot.inUse = (slot.source != null && list.contains(slot.source));
            }
        }
        this.refreshViewHolders();
    }

    /**
     * Skipped once destroyed, so a stopped screen's adapter is not touched.
     */
    public final void refreshList() {
        if (this.destroyed) {
            return;
        }
        this.activity.adapter.notifyChanged();
    }

    @Override
    public final AppContainer getAppContext() {
        return this.appContext;
    }

    /**
     * Switches between the form and the progress layout and fills progress, format choice, free
     * space, the licence message and the supported extensions.
     */
    public final void updateViews() {
        if (this.destroyed) {
            return;
        }
        final ImportActivity activity = this.activity;
        final ImportController controller = (ImportController) activity.fragment;
        final View view = activity.formLayout;
        // The form shows only with no run, no finished import and no permission request pending in
        // analyticsTracker; the progress layout is the exact opposite.
        PermissionChecker.setVisible(view, !(controller.importDone || controller.importTask != null || controller.appContext.analyticsTracker.attached));
        final View progressLayout = activity.progressLayout;
        PermissionChecker.setVisible(progressLayout, controller.importDone || controller.importTask != null || controller.appContext.analyticsTracker.attached);
        float n;
        if (controller.importTask != null) {
            n = controller.importTask.job.getProgress();
        }
        else if (controller.importDone) {
            n = 1.0f;
        }
        else {
            n = 0.0f;
        }
        // Progress from 0 to 1 is scaled to 0 to 1000, e.g. 0.4237 becomes round(423.7) = 424.
        activity.progressBar.setProgress(Math.round(n * 1000.0f));
        activity.progressBar.setMax(1000);
        TrustCheckBase.apply(activity.formatSpinner, controller.selector);
        ViewBinder.updateViewState(activity.startButton, new ActionItem2(controller, 19));
        final TextView storageSpaceView = activity.storageSpaceView;
        final AppContainer appContext = controller.appContext;
        // Free space is measured on targetDir's volume, where the import output is written.
        final String format = appContext.fileStorage.formatStringArg(appContext.cacheStore.formatFileSize(controller.targetDir.getFreeSpace()), 3326);
        FragmentBase.bindText(storageSpaceView, format);
        final TextView messageView = activity.messageView;
        final AppContainer appContext2 = controller.appContext;
        final int ordinal = ((LogFormat) controller.selector.getSelected()).ordinal();
        String s;
        // For formats other than ordinals 5 and 6, the import licence is checked after a refresh,
        // and a message built from texts 1603 and 1519 shows when it is missing.
        if (ordinal != 5 && ordinal != 6) {
            final LayoutSettings featureAccess = appContext2.cameraController;
            featureAccess.refresh();
            s = ((!featureAccess.licenses.hasImportLicense) ? appContext2.fileStorage.formatStringArg(appContext2.fileStorage.formatInt(1603), 1519) : null);
        }
        else {
            s = null;
        }
        FragmentBase.bindText(messageView, s);
        final TextView supportedFileTypesView = activity.supportedFileTypesView;
        // Extensions of the selected importer are lowercased and joined with ", ", e.g. ["GPX",
        // "FIT"] gives "gpx, fit".
        final List list = controller.createImporter((LogFormat) controller.selector.getSelected()).getExtensions();
        final StringBuilder sb = new StringBuilder();
        for (final String obj : (List<String>) list) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(obj.toLowerCase());
        }
        FragmentBase.bindText(supportedFileTypesView, controller.appContext.fileStorage.formatStringArg(sb.toString(), 3319));
    }

    @Override
    public final Triplet createViewHolder(final int n, final DownloadItemViewHolder viewHolder) {
        final Triplet key = new Triplet(this, (FirstSlot)this.items.get(n), viewHolder);
        // Cleared references are pruned from the end backwards, so each removal does not shift
        // indexes still to be visited.
        for (int i = this.observers.size() - 1; i >= 0; --i) {
            if (((WeakReference) this.observers.get(i)).get() == null) {
                this.observers.remove(i);
            }
        }
        this.observers.add(new WeakReference(key));
        return key;
    }

    @Override
    public final void onEventReceived(final AppStartupState permissionListener, final ItemRecord itemRecord) {
        // Keeps the listener for the startup steps started in onResume.
        this.permissionListener = permissionListener;
    }

    @Override
    public final void onItemAdded(final ItemRecord itemRecord) {
        // Counts as already resumed, so onResume will not start the startup steps.
        this.resumed = true;
        this.updateViews();
    }

    @Override
    public final void onItemRemoved(final ItemRecord itemRecord) {
        this.getPageController().close();
    }

    @Override
    public final int getItemType(final int n) {
        // The row kind selects the view type; 1 marks an added file.
        return ((FirstSlot)this.items.get(n)).kind;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final String getTag() {
        return null;
    }

    @Override
    public final void removeItem(final FirstSlot slot) {
        this.items.remove(slot);
        if (this.importWorker != null) {
            // When no file rows remain, the whole worker is told to stop after 2000; otherwise
            // only this row's job leaves the queue.
            if (!this.hasInputFiles()) {
                this.importWorker.stopAfter(2000);
            }
            else {
                ((TaskQueue)this.importWorker.task).remove(slot.job);
            }
        }
        if (slot.kind == 1) {
            slot.source.close();
        }
        this.selectBestFormat();
        this.updateUsedFiles();
        this.refreshList();
        this.updateViews();
    }

    @Override
    public final boolean onRestoreState(final CoStateBundle coStateBundle, final CoStateBundle coStateBundle2) {
        this.permissionsRequested = (coStateBundle2 != null && coStateBundle2.bundle.getBoolean("permissionsRequested", false));
        final AppContainer appContext = this.getAppContext();
        if (!appContext.runtimeState.isBound(4) && !appContext.runtimeState.isBound(1) && !appContext.runtimeState.isBound(2)) {
            this.destroyed = false;
            // A non-null first bundle means a restore, which suppresses the startup steps.
            this.resumed = (coStateBundle != null);
            this.importWorker = appContext.sessionManager.find("importWorker", this);
            if (this.importWorker != null) {
                if (!this.importWorker.done) {
                    appContext.runtimeState.unbindService(3);
                    appContext.sessionManager.remove("importWorker");
                    this.importWorker = null;
                }
                else {
                    this.getPageController().setKeepScreenOn(true);
                }
            }
            final StorageFolder directories = AnnotationMapBuilder.createStorageDirectories(appContext.appContext);
            final Locale locale = Locale.US;
            // New folders under storage folder 2 are named with System.nanoTime(), so each restore
            // writes to its own paths.
            this.inputDir = new File(directories.getFolder(2), StringUtils.formatName("input_", System.nanoTime()));
            this.targetDir = new File(directories.getFolder(2), StringUtils.formatName("target_", System.nanoTime()));
            // Without a worker there is nothing to keep, so leftover output and input rows are
            // cleared before the folders are created.
            if (this.importWorker == null) {
                ThemeUtils.deleteRecursively(this.targetDir, true, true);
                this.clearInputFiles();
            }
            if (!this.inputDir.isDirectory()) {
                this.inputDir.mkdirs();
            }
            if (!this.targetDir.isDirectory()) {
                this.targetDir.mkdirs();
            }
            return true;
        }
        this.cancelRequested = true;
        return false;
    }

    @Override
    public final void onResume(final int n, final int n2) {
    }

    @Override
    public final CoStateBundle onSaveState() {
        this.destroyed = true;
        this.getAppContext().createSaveState().putBoolean("permissionsRequested", this.permissionsRequested);
        return null;
    }

    @Override
    public final void onStart() {
        // loadSources only adds rows on its first call.
        this.loadSources();
        this.refreshList();
        this.updateViews();
    }

    @Override
    public final void onStop() {
        // Cancels the delayed refresh posted by onResume before marking the controller destroyed.
        this.handler.removeCallback(this.refreshTask);
        this.destroyed = true;
    }

    @Override
    public final void onResume() {
        this.destroyed = false;
        // Startup steps run only on the first resume of a screen that was neither restored nor
        // told of an added item.
        if (!this.resumed && !this.startupShown) {
            this.startupShown = true;
            final AppStartupState permissionListener = this.permissionListener;
            if (permissionListener != null) {
                permissionListener.startSteps();
            }
        }
        this.refreshList();
        this.updateViews();
        // Schedules refreshTask 1000 after the views are refreshed.
        this.handler.postDelayed2(this.refreshTask, 1000);
    }

    @Override
    public final void onActivityResult(final CoStateBundle coStateBundle, final int n) {
        // Only results with request codes 13 and 2002 are passed to the pickers.
        if (n != 13 && n != 2002) {
            return;
        }
        final ArrayList list = new ArrayList();
        // Pickers are collected first, so rows that deliver adds or removes do not disturb this
        // loop.
        for (int i = 0, size = this.items.size(); i < size; ++i) {
            final SourcePicker callback = ((FirstSlot) this.items.get(i)).callback;
            if (callback != null) {
                list.add(callback);
            }
        }
        for (int j = 0, size2 = list.size(); j < size2; ++j) {
            ((SourcePicker)list.get(j)).deliver(coStateBundle);
        }
    }

    @Override
    public final void requestPermissions() {
        final AppContainer appContext = this.getAppContext();
        final ActivityNavigator pageController = this.getPageController();
        ((MediaSeekIndex)appContext.analyticsTracker.owner).addReference(this);
        if (!this.permissionsRequested) {
            this.permissionsRequested = true;
            final MediaCodecFactory analyticsTracker = appContext.analyticsTracker;
            final List singletonList = Collections.singletonList(PermissionType.LegacyAndroidWriteExternalStorage);
            // Setting attached hides the form in updateViews while the request is open.
            analyticsTracker.attached = true;
            analyticsTracker.requestPermissions(pageController, (List<PermissionType>)singletonList);
            return;
        }
        this.loadSources();
    }

    @Override
    public final void onPermissionsStopped() {
        ((MediaSeekIndex)this.appContext.analyticsTracker.owner).removeReference(this);
    }

    @Override
    public final void onError(final MediaFile file) {
        final FileSourceBase source = PresenterBase.createSource(this.appContext, file);
        if (source != null) {
            this.addFileSource(source);
        }
    }

    @Override
    public final ActivityNavigator getPageController() {
        return this.navigator;
    }
}
