/*
 * Drives a video import screen: it keeps a sorted list of slots, each either a picker entry or a
 * file source paired with an ImportJob, and feeds those jobs into a TaskQueue run by a session
 * worker registered as "videoImportWorker". onStart fills the list once with picker and folder
 * sources, while onError, onSuccess and addItem turn chosen files into queued jobs, starting or
 * reusing the worker through addWorkListener. onWorkFinished ends a run by migrating the started
 * ImportRun, then either shows an error dialog or returns the imported titles as the activity
 * result and closes. The paused flag, set by onPause and suspendWork and cleared by onResume and
 * onPrepareWork, turns list and UI refreshes into no-ops. onPrepareWork must run before files are
 * added, because it creates the inputDir under which addItem builds input paths.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;

import com.valrinia.app.R;
import com.valrinia.app.ui.importing.VideoImportActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class VideoImportAdapter extends HostActivity2 implements SourceBundle, ResultListener,
        PluginCallbacks {

    public final AppContainer app;
    /** The same container as app, under the name the action handlers read. */
    public final AppContainer container;
    public final ActivityNavigator controller;
    public final VideoImportActivity activity;

    /**
     * Handler from the app components, used to post pollTask one second after onResume and to
     * remove it again in onPause.
     */
    public final ValueHolder handler;
    public final DeferredTask pollTask = new DeferredTask(this, 0);

    /**
     * Every list row, re-sorted with ClipComparator after each insert; getItemViewType returns a
     * slot's kind, so indexes here are adapter positions.
     */
    public final ArrayList<FirstSlot> items = new ArrayList<>();
    /**
     * Incremented for every added slot, so each slot gets a distinct id; it is never reset, not
     * even by clearPending.
     */
    public int nextId;

    /**
     * Weak references to created view holders, pruned of collected ones each time a holder is
     * created, so this list never keeps a holder alive.
     */
    public final ArrayList<WeakReference<Triplet>> viewRefs = new ArrayList<>();

    /**
     * paused gates refreshList, updateUi and onWorkFinished; sourcesPopulated makes onStart add
     * its sources only once per adapter.
     */
    public boolean paused, cancelled, sourcesPopulated;

    /**
     * Session handle whose task is cast to TaskQueue wherever it is used; null while no import
     * worker is held.
     */
    public PendingRequest worker;
    /**
     * Run shown by updateUi: while non-null the form is hidden, the progress layout is shown and
     * onSuccess ignores new picks.
     */
    public ImportRun pendingWork;
    /**
     * Replaced with a new nanoTime-named directory on each onPrepareWork; null until then.
     */
    public File inputDir;

    public VideoImportAdapter(AppContainer app, PresenterBase uiDelegate, ActivityNavigator controller, VideoImportActivity activity) {
        super(12);
        this.app = this.container = app;
        this.controller = controller;
        this.activity = activity;
        handler = app.components.getHandler();
    }

    /**
     * Skipped while paused; onResume calls it again once the screen returns.
     */
    public void refreshList() {
        if (paused) {
            return;
        }
        activity.adapter.refresh();
    }

    public void updateUi() {
        if (paused) {
            return;
        }

        // State is read through activity.fragment cast to this class rather than through this.
        VideoImportActivity activity = this.activity;
        PermissionChecker.setVisible(activity.formLayout, ((VideoImportAdapter) activity.fragment).pendingWork == null);
        PermissionChecker.setVisible(activity.progressLayout, ((VideoImportAdapter) activity.fragment).pendingWork != null);
        ImportRun task = ((VideoImportAdapter) activity.fragment).pendingWork;
        // The progress is scaled onto a 0..1000 bar: a progress of 0.4257 gives round(425.7) = 426
        // of 1000, and with no run the bar shows 0.
        activity.progressBar.setProgress(Math.round(1000 * (task != null ? task.job.getProgress() : 0)));
        activity.progressBar.setMax(1000);

        VideoImportAdapter adapter = (VideoImportAdapter) activity.fragment;
        ViewBinder.updateViewState(activity.doneButton, new ActionHandler2(adapter, 18));

        AppContainer app = ((VideoImportAdapter) activity.fragment).app;
        // Free space of storage directory 0 is formatted as a file size and placed into the
        // storage label text.
        File storageDir = AnnotationMapBuilder.createStorageDirectories(app.appContext).getDirectory(0);
        FragmentBase.setText(activity.storageSpaceView, app.fileStorage.formatString(app.cacheStore.formatFileSize(storageDir.getFreeSpace()), 3326));
    }

    /**
     * Closes and removes each file-source slot while keeping picker entries, then hands inputDir
     * to the recursive delete; before onPrepareWork inputDir is null and only the slots are
     * dropped.
     */
    public void clearPending() {
        // An explicit Iterator is used so slots can be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<FirstSlot> it = items.iterator();
        while (it.hasNext()) {
            FirstSlot item = it.next();
            // kind 1 marks an item backed by a file source
            if (item.kind == 1) {
                item.source.close();
                it.remove();
            }
        }
        File inputDir = this.inputDir;
        if (inputDir != null) {
            ThemeUtils.deleteRecursively(inputDir, true, true);
        }
    }

    /**
     * Wraps the folder in a MediaFolderPicker and adds it as a picker slot; no job is queued for
     * it.
     */
    public void addSource(String id, String title, MediaFile source, boolean filter) {
        addEntry(new MediaFolderPicker(app, controller, title, source, filter));
    }

    /**
     * Titles act as the key for file slots: a file whose title matches an existing slot either
     * replaces that slot or is dropped, following the check below.
     */
    public void addItem(FileSourceBase source) {
        for (FirstSlot item : items) {
            if (item.kind == 1 && StringUtil.areEqual(item.source.getTitle(), source.getTitle())) {
                // an entry for the same file is only replaced once its job can be replaced
                if (item.job == null || !item.job.ready || !item.isRunnable()) {
                    return;
                }
                // Removing inside the for-each is only safe because the break follows at once.
                items.remove(item);
                item.source.close();
                break;
            }
        }

        PrefsEditor editor = new PrefsEditor(app.appComponents, 22);
        File inputFile = null;
        // Temporary-file entries and sources the editor rejects get a null input file; others get
        // a fresh path under inputDir such as input_file_123456789.
        if (!(source instanceof TempFileEntry) && editor.accepts(source)) {
            inputFile = new File(inputDir, String.format(Locale.US, "input_file_%d", System.nanoTime()));
        }

        ImportJob job = new ImportJob(source, inputFile);
        // Queued with priority false, so the queue's shutdown flag is left untouched.
        addWorkListener(job, false);

        items.add(new FirstSlot(source, job, nextId++));
        items.sort(new ClipComparator(23));

        refreshList();
        updateUi();
    }

    /**
     * attach gives the entry a link back to this adapter; unlike addItem, no job is queued and
     * updateUi is not called.
     */
    public void addEntry(SourcePicker entry) {
        entry.attach(this);

        items.add(new FirstSlot(entry, nextId++));
        items.sort(new ClipComparator(23));
        refreshList();
    }

    @Override
    public void removeItem(FirstSlot item) {
        items.remove(item);
        if (worker != null) {
            boolean remaining = false;
            for (FirstSlot slot : items) {
                if (slot.kind == 1) {
                    remaining = true;
                    break;
                }
            }
            // When the last file slot is gone the worker is asked to cancel after 2000 ms;
            // otherwise only this slot's job is taken off the queue.
            if (!remaining) {
                worker.cancelAfter(2000);
            } else {
                ((TaskQueue) worker.task).remove(item.job);
            }
        }
        if (item.kind == 1) {
            item.source.close();
        }
        refreshList();
        updateUi();
    }

    /**
     * Reuses the current worker unless its queue reports finished, in which case the session is
     * released and a new TaskQueue worker is started; a new start also keeps the screen on and
     * binds runtime state 3, which onWorkFinished unbinds.
     */
    public void addWorkListener(CancellableTask2 request, boolean priority) {
        ActivityNavigator controller = this.controller;
        AppContainer app = this.app;
        if (worker != null) {
            boolean done;
            TaskQueue queue = (TaskQueue) worker.task;
            // finished is read under the queue's own lock, the same lock used below when adding.
            synchronized (queue) {
                done = queue.finished;
            }
            if (done) {
                app.sessionManager.release("videoImportWorker");
                worker = null;
            }
        }

        TaskQueue queue;
        if (worker == null) {
            queue = new TaskQueue();
            worker = app.sessionManager.start("videoImportWorker", this, queue);
            controller.setKeepScreenOn(true);

            CoStateBundle request2 = app.createSaveState();
            app.runtimeState.bindService(request2, 3);
        } else {
            queue = (TaskQueue) worker.task;
        }

        if (priority) {
            queue.shutdown = true;
        }

        // Adding under the queue lock keeps this step in step with the finished check above.
        synchronized (queue) {
            queue.queue.add(request);
        }
    }

    /**
     * Returns false without changing anything while runtime binding 4, 1 or 2 is held. Otherwise a
     * found worker that is not done is released and dropped, while one that is done is kept with
     * the screen left on.
     */
    @Override
    public boolean onPrepareWork(CoStateBundle input, CoStateBundle saveState) {
        AppContainer app = this.app;

        if (app.runtimeState.isBound(4) || app.runtimeState.isBound(1) || app.runtimeState.isBound(2)) {
            return false;
        }

        paused = false;
        worker = app.sessionManager.find("videoImportWorker", this);
        if (worker != null) {
            if (!worker.done) {
                app.sessionManager.release("videoImportWorker");
                worker = null;
            } else {
                controller.setKeepScreenOn(true);
            }
        }

        File dest = AnnotationMapBuilder.createStorageDirectories(app.appContext).getDirectory(2);
        // Each call makes a new directory name under storage directory 2, e.g.
        // videoimport_input_123456789.
        inputDir = new File(dest, String.format(Locale.US, "videoimport_input_%d", System.nanoTime()));

        // Without a worker the file slots are cleared; if the worker was kept, its slots stay.
        if (worker == null) {
            clearPending();
        }
        if (!inputDir.isDirectory()) {
            inputDir.mkdirs();
        }

        return true;
    }

    /**
     * Pauses the adapter and returns no state to save.
     */
    @Override
    public CoStateBundle suspendWork() {
        paused = true;
        return null;
    }

    @Override
    public void onResume() {
        paused = false;
        refreshList();
        updateUi();
        handler.postDelayed2(pollTask, 1000);
    }

    @Override
    public void onPause() {
        handler.removeCallback(pollTask);
        paused = true;
    }

    /**
     * Returns at once while paused, so the worker, the screen flag and pendingWork stay as they
     * are until a later call.
     */
    @Override
    public void onWorkFinished(CancellableTask2 request) {
        if (paused) {
            return;
        }

        ActivityNavigator controller = this.controller;
        controller.setKeepScreenOn(false);

        AppContainer app = this.app;
        app.runtimeState.unbindService(3);

        // On cancel the file slots are cleared and the screen closes without a result.
        if (cancelled) {
            clearPending();
            controller.close();
        } else {
            // Only a run that has started is reported; any other case goes straight to the cleanup
            // below.
            if (pendingWork != null && pendingWork.started) {
                // Starts at 1, the value treated as failure below, so a run that already has an
                // error takes the failure path.
                int resultId = 1;
                if (pendingWork.error == null) {
                    try {
                        resultId = pendingWork.job.migrate();
                    } catch (Exception e) {
                        // A failing migrate is stored as the run's error, so the dialog below
                        // shows its message.
                        pendingWork.error = e;
                    }
                }

                if (pendingWork.error != null || resultId == 1) {
                    String title = app.fileStorage.getString(3306);
                    String message;
                    if (pendingWork.error != null) {
                        message = app.fileStorage.formatString(pendingWork.error.getMessage(), 3307);
                    } else {
                        message = app.fileStorage.getString(3308);
                    }
                    controller.showOkDialog(title, message, null, null);
                } else {
                    // Titles are read before clearPending closes and drops the file slots.
                    ArrayList<String> names = new ArrayList<>();
                    for (FirstSlot item : items) { // copy names
                        FileSourceBase source = item.source;
                        if (source != null) {
                            names.add(source.getTitle());
                        }
                    }
                    clearPending();

                    CoStateBundle result = app.createSaveState();
                    result.bundle.putStringArrayList("fileNames", new ArrayList<>(names));
                    controller.setActivityResult(result);
                    controller.close();
                }
            }
        }

        // Reached in every unpaused case, including after the cancel branch and after the error
        // dialog.
        app.sessionManager.release("videoImportWorker");
        worker = null;
        pendingWork = null;

        refreshList();
        updateUi();
    }

    /**
     * Shows a confirm dialog and returns true while a worker is still running; otherwise it clears
     * the file slots and returns false.
     */
    public boolean confirmCancel() {
        boolean pending = false;
        if (worker != null && !worker.done) {
            AppContainer app = this.app;
            String title = app.fileStorage.getString(3301);
            String message = app.fileStorage.getString(3302);
            controller.showConfirmDialog(title, message, true, new DialogConfirmListener(this, 6), null);
            pending = true;
        } else {
            clearPending();
        }
        return pending;
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).kind;
    }

    @Override
    public Triplet onCreateViewHolder(int viewType, DownloadItemViewHolder container) {
        Triplet p = new Triplet(VideoImportAdapter.this, items.get(viewType), container);

        // drop references to holders that were already collected
        ArrayList<WeakReference<Triplet>> refs = this.viewRefs;
        // Walking backwards keeps the indexes still to be checked valid as entries are removed.
        for (int i = refs.size() - 1; i >= 0; i--) {
            if (refs.get(i).get() == null) {
                refs.remove(i);
            }
        }
        WeakReference<Triplet> ref = new WeakReference<>(p);
        refs.add(ref);
        return p;
    }

    @Override
    public AppContainer getApp() {
        return app;
    }

    /**
     * A file that yields no source is skipped.
     */
    @Override
    public void onError(MediaFile videoFile) {
        FileSourceBase source = PresenterBase.createSource(app, videoFile);
        if (source != null) {
            addItem(source);
        }
    }

    @Override
    public void dispatchResult(CoStateBundle result, int requestCode) {
        // Callbacks are gathered first so that delivery can change items without disturbing the
        // loop over them.
        ArrayList<SourcePicker> providers = new ArrayList<>();
        for (FirstSlot item : items) {
            if (item.callback != null) {
                providers.add(item.callback);
            }
        }
        for (SourcePicker provider : providers) {
            provider.deliver(result);
        }
    }

    @Override
    public void onSuccess(PickerResult entry) {
        if (pendingWork == null) {
            addItem(entry);
        }
    }

    @Override
    public ActivityNavigator getNavigator() {
        return controller;
    }

    /**
     * Adds, in this order: the file browser, on API 33+ the media store root, on API 29+ the
     * movies folder and the legacy folder if present, below API 29 DCIM, then each storage root
     * with an existing directory 0, then each enabled and available camera copy.
     */
    @Override
    public void onStart() {
        int pass = ThemeUtils.arraySize(10);
        if (sourcesPopulated) {
            return;
        }
        sourcesPopulated = true;

        VideoImportActivity activity = this.activity;
        UriPickerAction pickerEntry = new UriPickerAction(activity, activity.getString(R.string.import_file_source_file_browser), 0);
        activity.pickerLauncher = pickerEntry;
        ((VideoImportAdapter) activity.fragment).addEntry(pickerEntry);

        if (Build.VERSION.SDK_INT >= 29) {
            if (Build.VERSION.SDK_INT >= 33) {
                UriPickerAction rootEntry = new UriPickerAction(activity, activity.getString(R.string.import_file_source_media_store_root), 1);
                activity.storageLauncher = rootEntry;
                ((VideoImportAdapter) activity.fragment).addEntry(rootEntry);
            }

            int[] prefKeys = new int[pass];
            Object[] prefValues = new Object[pass];
            String moviesFolder;
            if (Build.VERSION.SDK_INT >= 29) {
                moviesFolder = Preconditions2.getFolderName(activity, "primaryRawVideoFolder");
                if (moviesFolder == null) {
                    moviesFolder = ExportFolderLister.defaultFolder("primaryRawVideoFolder");
                }
            } else {
                moviesFolder = ExportFolderLister.defaultFolder("primaryRawVideoFolder");
            }
            ((VideoImportAdapter) activity.fragment).addSource("mediaStoreMoviesValriNia", activity.getString(R.string.import_file_source_media_store_folder, moviesFolder), FileEntry.create(activity, "primaryRawVideoFolder"), false);

            if (Preconditions2.getFolder(activity, "legacyRawVideoFolder") != null) {
                int[] prefKeys2 = new int[pass];
                Object[] prefValues2 = new Object[pass];
                String dcimFolder;
                if (Build.VERSION.SDK_INT >= 29) {
                    dcimFolder = Preconditions2.getFolderName(activity, "legacyRawVideoFolder");
                    if (dcimFolder == null) {
                        dcimFolder = ExportFolderLister.defaultFolder("legacyRawVideoFolder");
                    }
                } else {
                    dcimFolder = ExportFolderLister.defaultFolder("legacyRawVideoFolder");
                }
                ((VideoImportAdapter) activity.fragment).addSource("mediaStoreDcimValriNia", activity.getString(R.string.import_file_source_media_store_folder, dcimFolder), FileEntry.create(activity, "legacyRawVideoFolder"), false);
            }
        } else {
            ((VideoImportAdapter) activity.fragment).addSource("dcim", activity.getString(R.string.import_file_source_media_store_folder, "DCIM"), new FileMediaItem(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)), true);
        }

        for (StorageFolder root : (List<StorageFolder>) AppContainer.instance.listStorageRoots()) {
            if (root.getDirectory(0) != null && root.getDirectory(0).exists()) {
                // A root with a label adds it in parentheses, so label X gives " (X)"; without one
                // nothing is appended.
                String typeLabel = root.hasLabel() ? " (" + root.getLabel(AppContainer.instance, false) + ")" : "";
                ((VideoImportAdapter) activity.fragment).addSource("rawVideo:" + root.getId(), activity.getString(R.string.import_file_source_raw_videos) + typeLabel, new FileMediaItem(root.getDirectory(0)), false);
            }
        }

        TrackController2 photoDownloads = AppContainer.instance.trackRepository;
        // An empty task list is first filled, and the activity is flagged so it performs its
        // cleanup.
        if (photoDownloads.copyTasks().isEmpty()) {
            photoDownloads.initTasks();
            activity.cleanupNeeded = true;
        }
        ArrayList<CameraDevice2> copies = photoDownloads.copyTasks();
        for (CameraDevice2 copy : copies) {
            if (copy.isEnabled() && copy.isAvailable()) {
                String label = copy.getName();
                VideoImportAdapter adapter = (VideoImportAdapter) activity.fragment;
                adapter.addEntry(new CameraPickerListener(AppContainer.instance, adapter.controller, copy, label));
            }
        }
    }
}
