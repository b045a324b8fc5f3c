package unnamed;

import com.valrinia.app.ui.export.ExportQueueActivity;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Presenter of the export queue screen. The queue is kept in export_queue.json; the transfers
 * handed in by the launch arguments join it, and a worker thread named exportQueueWorker works
 * through the pending ones, one at a time, each written by the exporter of its kind into the
 * exports folder of its storage.
 */
public final class Exporter extends PresenterBase {
    /** The launch arguments' key of the transfers to add to the queue. */
    public static final int MODE = 0;

    public final AppContainer app;
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public final ActivityNavigator host;
    public final ExportQueueActivity activity;
    public final RecentSessions recentSessions;
    /** The stored transfers; current is the one being exported, manager runs the worker. */
    public final Queue queue;
    public final Queue transfers;
    /** The rows shown for the transfers. */
    public final ArrayList tasks = new ArrayList();
    public final Queue options;
    public Thread worker;
    public Object pendingTask;
    public PendingRequest pending;
    /** The export being written, flushed instead of finished when flushPending is set. */
    public PrintWriter timer;
    public boolean flushPending;
    public boolean operationPending;
    public boolean stopped;

    /** A list of items; for the transfer queue also the transfer being exported. */
    public static final class Queue {
        public final ArrayList items;
        public final Exporter manager;
        public TransferFile current;

        public Queue(ArrayList items, Exporter manager) {
            this.items = items;
            this.manager = manager;
        }
    }

    public Exporter(AppContainer app, ActivityNavigator navigator, ExportQueueActivity activity) {
        super(12);
        this.app = app;
        this.container = app;
        this.navigator = navigator;
        this.host = navigator;
        this.activity = activity;
        File dir = AnnotationMapBuilder.createStorageDirectories(app.appContext).getFolder(7);
        File file = dir != null ? new File(dir, "export_queue.json") : null;
        RecentSessions stored = file != null && file.isFile()
                ? (RecentSessions) app.getJsonStore().readFile(file, RecentSessions.class) : null;
        this.recentSessions = stored != null ? stored : new RecentSessions();
        this.queue = new Queue(recentSessions.items, this);
        this.transfers = queue;
        this.options = new Queue(tasks, this);
    }

    /** The launch arguments of the queue screen that add files to the queue. */
    public static CoStateBundle createQueueState(AppContainer app, ArrayList<TransferFile> files) {
        CoStateBundle state = app.createSaveState();
        ArrayList<String> json = new ArrayList<>();
        for (TransferFile file : files) {
            json.add(app.getJsonStore().toJson(file, TransferFile.class, false));
        }
        state.bundle.putStringArrayList("files", json);
        return state;
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        ArrayList<String> json = args != null && savedState == null ? args.bundle.getStringArrayList("files") : null;
        if (json != null) {
            for (String text : json) {
                recentSessions.items.add(app.getJsonStore().fromJson(TransferFile.class, text));
            }
            recentSessions.onItemsChanged();
        }
        return true;
    }

    /** True while a transfer is exported. */
    public final boolean isRunning() {
        return queue.current != null;
    }

    public final boolean isExporting() {
        return isRunning() || worker != null;
    }

    /** True when nothing runs and no transfer waits for a result. */
    public final boolean isIdle() {
        return !isExporting() && !operationPending;
    }

    /**
     * From the screen: starts the worker, which runs DispatchTask3 and comes back here. On the
     * worker: exports the pending transfers in turn until none is left or the queue is stopped.
     */
    public final void startExport() {
        if (Thread.currentThread() != worker) {
            if (worker == null) {
                stopped = false;
                worker = new Thread(new DispatchTask3(this, true, 1));
                worker.start();
                refresh();
            }
            return;
        }
        while (!stopped) {
            TransferFile next = null;
            for (Object item : queue.items) {
                if (((TransferFile) item).isIdle()) {
                    next = (TransferFile) item;
                    break;
                }
            }
            if (next == null) {
                break;
            }
            queue.current = next;
            refresh();
            ExportResult result = export(next);
            synchronized (next) {
                next.status = result;
            }
            queue.current = null;
            recentSessions.save();
        }
    }

    /**
     * Writes the transfer with the exporter of its kind; ErrorGeneral when its session is not found
     * or no exporter writes its kind. Without a licence the export is limited as the exporters limit it.
     */
    public final ExportResult export(TransferFile transfer) {
        DeviceStorage storage = app.deviceStorage;
        File dir = (File) (transfer.allowResume ? storage.tertiaryDir : storage.primaryDir);
        TransferManager manager = storage.findSession(new File(dir, transfer.tag).getPath(), transfer.allowResume ? 13 : 0);
        File folder = BufferUtil.findStorage(transfer.location, app.listStorageRoots()).getFolder(6);
        if (manager == null || folder == null) {
            return ExportResult.ErrorGeneral;
        }
        StorageFolder.prepareFolder(folder);
        File file = ThemeUtils.uniqueFile(folder, transfer.getPartName(), FragmentBase.getFileExtension(transfer.getKind(), transfer.mode));
        synchronized (transfer) {
            transfer.file = file;
        }
        SessionKey licenses = app.cameraController.licenses;
        boolean limited = !licenses.hasProLicense && !licenses.hasPlusLicense && !licenses.hasLegacyLicense
                && !licenses.hasImportLicense && !licenses.hasTrialLicense;
        ExportTaskBase task;
        switch (transfer.getKind()) {
            case SessionCsvVersion1:
            case SessionCsvVersion2:
                task = new ReversedListExporter(app, manager, transfer, limited, transfer.getKind().ordinal());
                break;
            case SessionCsvVersion3:
                task = new SessionCsvExporter(app, manager, transfer, limited);
                break;
            case SessionVbo:
                task = new CsvLogWriter(app, manager, transfer, limited);
                break;
            case SessionGpx:
                task = new GpxWriter(manager, transfer, limited);
                break;
            case SessionOverlaidVideo:
            case SessionStandaloneOverlayVideo:
                task = new VideoExportTask(app, manager, transfer, limited, file);
                break;
            case SessionRcz:
            case BackupRcz:
                task = new SessionArchiveJob(app.getJsonStore(), manager, transfer, new File(AnnotationMapBuilder.createStorageDirectories(app.appContext).getFolder(4), "temp-zip"),
                        app.settings.getBoolean("otherExpertSaveDeviceOutput"));
                break;
            default:
                return ExportResult.ErrorGeneral;
        }
        task.execute(null);
        return task.getStatus();
    }

    /** Ends the worker's run: saves the queue and frees the screen. */
    public final void finishExport() {
        queue.current = null;
        worker = null;
        recentSessions.save();
        refresh();
    }

    /** Ends the worker's run, marking the transfer in progress cancelled. */
    public final void cancelExport() {
        TransferFile current = queue.current;
        if (current != null) {
            synchronized (current) {
                current.status = ExportResult.Cancelled;
            }
        }
        finishExport();
    }

    /** Stops the worker running under tag. */
    public final void cancelByTag(String tag) {
        Thread thread = worker;
        if (thread != null && tag.equals(thread.getName())) {
            thread.interrupt();
        }
    }

    /** Redraws the screen on the main thread. */
    public final void refresh() {
        activity.runOnUiThread(activity::updateVisibility);
    }
}
