/*
 * Packages one loaded item, which is an overlay, vehicle profile, track or recorded session, into
 * an .rcz zip in app storage and hands it to the share action. restoreState must run first: it
 * picks the item from the arguments, reattaches to any background job registered under
 * "shareOutSessionWorker" and restores saved texts. onResume then writes the zip directly for
 * overlays, profiles and tracks, or starts a SessionArchiveJob with a progress dialog for
 * sessions. onWorkFinished and sendFile finish the flow. The paused and restoring flags control
 * when completions are delivered and keep the export from being run twice.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.BaseBundle;
import android.os.Bundle;

import com.valrinia.app.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ShareOutFragment extends PresenterBase
        implements PluginCallbacks {

    /**
     * Progress fragment whose dialog this presenter shows, updates and dismisses, and whose
     * fragment manager sendFile works on.
     */
    public final ShareOutProgressFragment host;
    public final AppContainer context;
    public final ActivityNavigator messenger;

    /**
     * Set by saveState and onPause and cleared by restoreState and onResume. While set, onWorkFinished
     * ignores completions so that onResume can replay them.
     */
    public boolean paused;
    /**
     * Handle of the session archive job, from attach in restoreState or from start in onResume;
     * onResume reads its done flag and task to replay a completion that arrived while paused, and
     * onWorkFinished clears it.
     */
    public PendingRequest shareWorker;
    /**
     * True when restored from saved state or once onResume has begun an export; while true,
     * onResume builds no new archive.
     */
    public boolean restoring;

    public StorageLayout storageDir;
    /**
     * Path, subject and body of the archive being shared; written when an export starts and kept
     * across recreation by saveState and restoreState.
     */
    public String outputPath;
    public String subject;
    public String text;

    /**
     * Only one of these item groups is filled by restoreState, chosen by which argument key is
     * present.
     */
    public String sessionPath;
    public int sessionFolderId;
    public Track2 track;
    public VehicleProfile vehicleProfile;
    public DashboardLayout overlay;

    public ShareOutFragment(AppContainer context,
                            ActivityNavigator messenger, ShareOutProgressFragment host) {
        super(12);
        this.context = context;
        this.messenger = messenger;
        this.host = host;
    }

    /**
     * Returns storage directory 3, creating it with its parents if needed; returns null when it
     * can't be created, and every export branch then stops without a message.
     */
    public File ensureStorageDir() {
        File dir = storageDir.getDirectory(3);
        if (!dir.exists() && !dir.mkdirs()) return null;
        return dir;
    }

    /**
     * Completions that arrive while paused return early and leave shareWorker set, so onResume can
     * call this again with the same task.
     */
    @Override
    public void onWorkFinished(final CancellableTask2 task) {
        if (paused) {
            return;
        }
        // Only a task whose isDone() returns false is handled; for any other task, just the handle
        // is cleared below.
        if (!task.isDone()) {
            host.dismissProgress();
            // The file is sent only when the worker key is still registered and the export status
            // is Ok; every other case shows the failure toast.
            if (((HashMap) context.sessionManager.workers).get("shareOutSessionWorker") != null
                    && ((ExportTaskBase) task).getStatus() == ExportResult.Ok) {
                sendFile();
            } else {
                messenger.showToast(context.fileStorage.getString(0x961), true);
            }
            // The key is unregistered after both success and failure.
            context.sessionManager.remove("shareOutSessionWorker");
        }
        shareWorker = null;
    }

    /**
     * Item arguments are checked in a fixed order: sessionPath, trackJson, vehicleProfile,
     * overlay. For example, arguments that carry both trackJson and overlay load only the track.
     * JSON items are parsed through the app's JSON store into their classes.
     */
    @Override
    public boolean restoreState(CoStateBundle arguments, CoStateBundle savedState) {
        paused = false;
        shareWorker = context.sessionManager.attach("shareOutSessionWorker", this);
        // With saved state present, onResume skips the export, and outputPath, subject and text
        // come back from the bundle instead.
        restoring = savedState != null;
        storageDir = AnnotationMapBuilder.createStorageDirectories(context.appContext);
        BaseBundle args = arguments.bundle;
        if (args.containsKey("sessionPath")) {
            sessionFolderId = args.getInt("sessionFolderId", 0);
            sessionPath = args.getString("sessionPath");
        } else if (args.containsKey("trackJson")) {
            track = (Track2)
                    context.getJsonStore().readString(Track2.class, args.getString("trackJson"));
        } else if (args.containsKey("vehicleProfile")) {
            vehicleProfile = (VehicleProfile)
                    context.getJsonStore().readString(VehicleProfile.class, args.getString("vehicleProfile"));
        } else if (args.containsKey("overlay")) {
            overlay = (DashboardLayout)
                    context.getJsonStore().readString(DashboardLayout.class, args.getString("overlay"));
        }
        if (savedState != null) {
            BaseBundle state = savedState.bundle;
            outputPath = state.getString("outputFilename");
            subject = state.getString("subject");
            text = state.getString("text");
        }
        // With no job attached there is no progress to report, so any leftover dialog is
        // dismissed.
        if (shareWorker == null) {
            host.dismissProgress();
        }
        return true;
    }

    /**
     * Forwards job progress to the host's dialog.
     */
    @Override
    public void onMeasure(int progress, int max) {
        host.updateProgress(progress, max);
    }

    /**
     * Setting paused here holds back completions that arrive after saving until onResume. The
     * "outputFilename" key stores the full output path, not just a name.
     */
    @Override
    public CoStateBundle saveState() {
        paused = true;
        CoStateBundle savedState = context.createSaveState();
        savedState.putString("outputFilename", outputPath);
        savedState.putString("subject", subject);
        savedState.putString("text", text);
        return savedState;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        // First delivers a completion that arrived while paused, then starts the export for the
        // loaded source, but only if the instance was not restored. A null storageDir means
        // restoreState has not run, and then nothing happens.
        paused = false;
        if (storageDir != null) {
            if (shareWorker != null && shareWorker.done) {
                onWorkFinished(shareWorker.task);
            }
            // The flag is set before any work, so a later pause and resume doesn't write a second
            // archive.
            if (!restoring) {
                restoring = true;
                // The overlay zip holds overlay.json plus every file accepted by ThemeFileFilter
                // in the overlay's directory, each stored under its bare file name.
                if (overlay != null) {
                    host.dismissProgress();
                    File storageDir = ensureStorageDir();
                    if (storageDir != null) {
                        String overlayName = overlay.settings.getString("overlayName", "N/A");
                        subject = "ValriNia overlay configuration: " + overlayName;
                        text = "The attachment contains following ValriNia" +
                                " overlay configuration:\n\nName: " + overlayName + "\n";
                        // The output path comes from the File that uniqueFile returns for the
                        // storage directory, the "overlay_" prefix plus the sanitized name, and
                        // the .rcz extension.
                        outputPath = Preconditions2.uniqueFile(storageDir,
                                "overlay_" + Preconditions2.sanitizeFileName(overlayName), ".rcz")
                                .getAbsolutePath();
                        try {
                            JsonStore converter = context.getJsonStore();
                            File file = new File(outputPath);
                            OutputStream os = new FileOutputStream(file);
                            // The same 104200-byte size is used for the output buffer and for the
                            // copy buffer below.
                            os = new BufferedOutputStream(os, 104200);
                            ZipOutputStream zos = new ZipOutputStream(os);
                            zos.putNextEntry(new ZipEntry("overlay.json"));
                            byte[] buffer = converter.toBytes(overlay, DashboardLayout.class);
                            zos.write(buffer);
                            zos.closeEntry();
                            // Extra files come from the resolver's secondary directory. A null
                            // directory, or a null result from listFiles, adds no files, so the
                            // zip then holds only overlay.json.
                            FilePathResolver storage = new FilePathResolver(context, overlay.name);
                            File directory = (File) storage.secondary;
                            File[] backgrounds;
                            if (directory == null) {
                                backgrounds = null;
                            } else {
                                backgrounds = directory.listFiles(new ThemeFileFilter(storage));
                            }
                            if (backgrounds != null) {
                                for (File backgroundFile: backgrounds) {
                                    String entryName = backgroundFile.getName();
                                    // Files that no longer exist when listed are skipped, with no
                                    // entry written for them.
                                    if (backgroundFile.exists()) {
                                        zos.putNextEntry(new ZipEntry(entryName));
                                        // try-with-resources closes each input file, even when a
                                        // copy fails.
                                        try (InputStream is = new FileInputStream(backgroundFile)) {
                                            buffer = new byte[104200];
                                            int read = is.read(buffer);
                                            while (read != -1) {
                                                zos.write(buffer, 0, read);
                                                read = is.read(buffer);
                                            }
                                        }
                                        zos.closeEntry();
                                    }
                                }
                            }
                            // Closing the zip stream writes the archive's end and closes the
                            // buffered and file streams, so the file is complete only after this
                            // call, and sendFile comes after it.
                            zos.close();
                            file.setLastModified(System.currentTimeMillis());
                            sendFile();
                        } catch (IOException exception) {
                            messenger.showToast(context.fileStorage.getString(0x961), true);
                        }
                    }
                }
                if (vehicleProfile != null) {
                    host.dismissProgress();
                    File storageDir = ensureStorageDir();
                    if (storageDir != null) {
                        MediaFormatter registry = context.cacheStore;
                        // The profile's display name comes from the cache store's formatter and is
                        // used in the subject, the body text and the file name.
                        String vehicleName = registry.formatCodecs(vehicleProfile);
                        subject = "ValriNia vehicle profile: " + vehicleName;
                        text = "The attachment contains following ValriNia" +
                                " vehicle profile:\n\nName: " + vehicleName + "\n";
                        outputPath = Preconditions2.uniqueFile(storageDir,
                                "vehicle_" + Preconditions2.sanitizeFileName(vehicleName), ".rcz")
                                .getAbsolutePath();
                        try {
                            JsonStore converter = context.getJsonStore();
                            File file = new File(outputPath);
                            OutputStream os = new FileOutputStream(file);
                            os = new BufferedOutputStream(os, 104200);
                            ZipOutputStream zos = new ZipOutputStream(os);
                            // The archive holds a single entry, the profile serialized as
                            // VehicleProfile.
                            zos.putNextEntry(new ZipEntry("vehicleProfile.json"));
                            byte[] buffer = converter.toBytes(vehicleProfile, VehicleProfile.class);
                            zos.write(buffer);
                            zos.closeEntry();
                            zos.close();
                            file.setLastModified(System.currentTimeMillis());
                            sendFile();
                        } catch (IOException exception) {
                            messenger.showToast(context.fileStorage.getString(0x961), true);
                        }
                    }
                } else if (track != null) {
                    host.dismissProgress();
                    File storageDir = ensureStorageDir();
                    if (storageDir != null) {
                        String trackName = track.name;
                        subject = "ValriNia track: " + trackName;
                        text = "The attachment contains following ValriNia track:\n\nName: " + trackName + "\n";
                        outputPath = Preconditions2.uniqueFile(storageDir,
                                "track_" + Preconditions2.sanitizeFileName(trackName), ".rcz")
                                .getAbsolutePath();
                        try {
                            JsonStore converter = context.getJsonStore();
                            File file = new File(outputPath);
                            OutputStream os = new FileOutputStream(file);
                            os = new BufferedOutputStream(os, 104200);
                            ZipOutputStream zos = new ZipOutputStream(os);
                            // The single entry trackId.json holds a ScheduleEntry built from the
                            // track, not the Track2 object itself.
                            ScheduleEntry state = ScheduleEntry.forJob(track);
                            ZipEntry entry = new ZipEntry("trackId.json");
                            zos.putNextEntry(entry);
                            byte[] buffer = converter.toBytes(state, ScheduleEntry.class);
                            zos.write(buffer);
                            zos.closeEntry();
                            zos.close();
                            file.setLastModified(System.currentTimeMillis());
                            sendFile();
                        } catch (IOException exception) {
                            messenger.showToast(context.fileStorage.getString(0x961), true);
                        }
                    }
                } else if (sessionPath != null) {
                    // Sessions are archived by a background job rather than inline, so this branch
                    // ends by starting the job and showing progress.
                    host.dismissProgress();
                    File storageDir = ensureStorageDir();
                    if (storageDir != null) {
                        sessionPath = sessionPath;
                        TransferManager folderId = context.deviceStorage
                                .findSession(sessionPath, sessionFolderId);
                        // If no session matches the path and folder id, nothing is exported and no
                        // message is shown.
                        if (folderId != null) {
                            SessionInfo info = folderId.config;
                            TileLayerLoader loader = folderId.sampleSource;
                            MediaFormatter registry = context.cacheStore;
                            subject = "ValriNia session: " + registry.formatItemName(info);
                            // The body lists the name, the distance formatted with unit code 2,
                            // and the elapsed time; track and lap lines are added only when the
                            // session has a track.
                            text = "The attachment contains following ValriNia" +
                                    " session:\n\nName: " + registry.formatItemName(info) + "\n" +
                                    "Distance: " + registry.formatMeasure(folderId.getDistance(),
                                    UnitConversions.lookupCode(2),
                                    0, true) + "\n" +
                                    "Elapsed time: " + registry
                                    .formatDurationHm(
                                            folderId.getMinValue()) + "\n";
                            Track2 trackInfo = (Track2) folderId.tracker.tracksByName;
                            if (trackInfo != null) {
                                text += "Track: " + trackInfo.name + "\n" +
                                        "Lap count: " + loader.tileRenderer.getLapCount() + "\n";
                                double bestLap = loader.tileRenderer.getBestLap();
                                double optimalLap = loader.tileRenderer.getOptimalLap();
                                // Long.MAX_VALUE means no lap time
                                if (bestLap != Long.MAX_VALUE) {
                                    text += "Best lap: " + registry.formatTimecode(
                                            loader.tileRenderer.getBestLap(), 2, false, true, true) +
                                            "\n";
                                }
                                if (optimalLap != Long.MAX_VALUE) {
                                    text += "Optimal lap: " + registry.formatTimecode(optimalLap, 2, false, true, true) +
                                            "\n";
                                }
                            }
                            // For sessions, the base file name comes from FileUtils.buildName for
                            // the session rather than from a prefix and a sanitized name.
                            outputPath = Preconditions2.uniqueFile(storageDir,
                                    FileUtils.buildName(folderId, Integer.MAX_VALUE, null, null, Long.MAX_VALUE), ".rcz")
                                    .getAbsolutePath();
                            // This expert setting is passed to the job as its last constructor
                            // argument.
                            boolean trailingListSeparator = context.settings
                                    .getBoolean("otherExpertSaveDeviceOutput");
                            JsonStore converter = context.getJsonStore();
                            File file = new File(outputPath);
                            // Metadata the job receives with the target file: session .rcz kind,
                            // hashed file name, no output format, Ok status, and a timestamp read
                            // from the file.
                            TransferFile transferFile = new TransferFile();
                            transferFile.kind = SessionExportType.SessionRcz;
                            transferFile.fileName = FragmentBase.computeHash(file.getName());
                            transferFile.mode = OutputFormat.None;
                            transferFile.file = file;
                            transferFile.status = ExportResult.Ok;
                            transferFile.createdAt = new Date(file.lastModified());
                            // Temporary work goes to a "temp-zip" folder inside storage directory
                            // 4; if that directory is null, the job receives null.
                            File tempDir = this.storageDir.getDirectory(4);
                            File tempZipDir = null;
                            if (tempDir != null) {
                                tempZipDir = new File(tempDir, "temp-zip");
                            }
                            SessionArchiveJob job = new SessionArchiveJob(converter, folderId, transferFile,
                                    tempZipDir, trailingListSeparator);
                            // This uses the same key that restoreState reattaches to, so a recreated
                            // presenter picks up the running job and its progress.
                            shareWorker = context.sessionManager.start("shareOutSessionWorker", this, job);
                            // The dialog starts with progress and max at 0, horizontal style, and
                            // is cancelable; the host is set as its cancel listener after show.
                            ProgressDialogFragment fragment = new ProgressDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("progress", 0);
                            bundle.putInt("max", 0);
                            bundle.putString("message", null);
                            bundle.putInt("style", 0);
                            bundle.putBoolean("cancelable", true);
                            fragment.setArguments(bundle);
                            host.progressDialog = fragment;
                            String message = host.getContext().getString(R.string.share_out_share_progress_text);
                            fragment.setProgressDialogMessage(message);
                            fragment.setCancelable(true);
                            fragment.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            fragment.show(host.getFragmentManager(), "shareOutProgressDialog");
                            fragment.cancelListener = host;
                            // Seeds the bar from the job's start and end indices; later values
                            // arrive through onMeasure.
                            host.updateProgress(shareWorker.startIndex, shareWorker.endIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shares the file at outputPath under a name built from the session .rcz type and no output
     * format, not under the file's own name. Then, when the host has a fragment manager, creates a
     * cl on it, passes the host to h and calls d(false).
     */
    public void sendFile() {
        host.dismissProgress();
        File file = new File(outputPath);
        SessionExportType type = SessionExportType.SessionRcz;
        // validate runs on the type before buildName uses it.
        FragmentBase.validate(type);
        String fileName = FragmentBase.buildName(type, OutputFormat.None);
        messenger.shareFile(file, fileName);
        if (host.fragmentManager != null) {
            cl transaction = new cl(host.fragmentManager);
            transaction.h(host);
            transaction.d(false);
        }
    }
}
