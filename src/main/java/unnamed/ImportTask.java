/*
 * Imports RCZ archives. extract unzips each added source into the root directory, reporting
 * progress through the current ProgressInputStream, then sets a state code from the unpacked
 * contents and, for state 7, copies session files into the target directory. migrate then merges
 * the track, vehicle profile and gauge cluster JSON stores under root/json into the app's stores,
 * adding only items not already present. getState sorts the sources beforehand, and cancel stops
 * extraction before the next source or entry. context and root are cast and used by extract and
 * migrate, and migrate acts only on the state that extract sets.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ImportTask implements ImportSource {

    public Object files;
    public Object context;
    /**
     * Directory the archives are unpacked into; extract classifies its contents and migrate reads
     * its json subdirectory.
     */
    public Serializable root;
    public boolean cancelled;
    public Object input;
    /**
     * Set by extract: 7 for sessions or json directories, 2 to 5 for single JSON files, 1
     * otherwise.
     */
    public int state;
    /**
     * Directory that receives the copied session files when the state is 7.
     */
    public Object target;

    /**
     * The given stream becomes the current input, which extract closes before it opens the first
     * source.
     */
    public ImportTask(ProgressInputStream options, Object target) {
        this.target = target;
        this.files = null;
        this.input = options;
    }

    @Override
    public int migrate() {
        AppContainer appContext = (AppContainer) this.context;
        File rootDir = (File) this.root;


        if (this.state == 7) {
            DeviceStorage storage = appContext.deviceStorage;
            // The change count is raised and the sync flag cleared before any file is read, even
            // when none of the three JSON files exists.
            ++storage.changeCount;
            storage.synced = false;
            TrackStorage trackStorage;
            File trackJsonDir = new File(rootDir, "json");
            File trackFile = new File(trackJsonDir, "track_storage.json");
            // Each store file is merged only if it exists as a regular file. If it cannot be read,
            // an empty collection is merged.
            if (trackFile.isFile() && trackFile.exists()) {
                JsonStore tracks = new JsonStore(3);
                if (trackFile.exists()) {
                    trackStorage = (TrackStorage) ((JsonStore) appContext.components.memoryCache).readFile(trackFile, TrackStorage.class);
                    if (trackStorage != null) {
                        tracks = trackStorage.tracks;
                    }
                }


                trackStorage = appContext.getTrackStorage();
                // An imported track with a stored id is added only if no track has that id. A
                // track without one is added only if no track has its name.
                for (Track2 track : (Collection<Track2>) tracks.idIndex.values()) {


                    // Tracks with a valid id are matched by id, the others by name
                    if ((!Track2.isStoredId(track.id) || trackStorage.tracks.get(track.id) == null) && (Track2.isStoredId(track.id) || (Track2) trackStorage.tracks.nameIndex.get(track.name) == null)) {
                        trackStorage.store(track);
                    }

                }

                // Saved once after the whole merge, not per track.
                trackStorage.save();
            }


            File vehicleJsonDir = new File(rootDir, "json");
            File vehicleFile = new File(vehicleJsonDir, "vehicle_profile_storage.json");
            if (vehicleFile.isFile() && vehicleFile.exists()) {
                List profileList = new ArrayList();
                new HashMap();
                if (vehicleFile.exists()) {
                    ProfileCollection stor = (ProfileCollection) ((JsonStore) appContext.components.memoryCache).readFile(vehicleFile, ProfileCollection.class);
                    if (stor != null) {
                        profileList = stor.profiles;
                    }
                }


                ProfileCollection config = appContext.vehicleProfiles;
                Iterator profileIterator = ((List) profileList).iterator();

                while (profileIterator.hasNext()) {
                    Object item = profileIterator.next();
                    VehicleProfile profile = (VehicleProfile) item;


                    // Profiles are matched by local uuid; an existing profile with the same uuid wins.
                    if (config.find(profile.lastError) == null) {
                        config.add((VehicleProfile) item);
                    }


                }

                config.save();
            }

            File gaugeJsonDir = new File(rootDir, "json");
            File gaugeFile = new File(gaugeJsonDir, "gauge_cluster_storage.json");
            if (gaugeFile.isFile() && gaugeFile.exists()) {
                List clusterList = new ArrayList();
                new HashMap();
                new ArrayList();
                new HashMap();
                DashboardLayout activeCluster = null;
                DashboardLayout pendingCluster = null;

                if (gaugeFile.exists()) {
                    OverlayStore gaugeClusterManager = (OverlayStore) ((JsonStore) appContext.components.memoryCache)
                            .readFile(gaugeFile, OverlayStore.class);

                    if (gaugeClusterManager != null) {
                        clusterList = gaugeClusterManager.overlays;
                        activeCluster = gaugeClusterManager.activeOverlay;
                        pendingCluster = gaugeClusterManager.pendingOverlay;
                    }
                }


                OverlayStore gaugeManager = appContext.gaugeClusters;
                Iterator clusterIterator = clusterList.iterator();

                while (clusterIterator.hasNext()) {
                    Object item = clusterIterator.next();

                    DashboardLayout cluster = (DashboardLayout) item;
                    String name = cluster.name;
                    // Clusters are matched by name, and an existing cluster with the same name is
                    // kept.
                    if (gaugeManager.findOverlay(name) == null) {
                        gaugeManager.addOverlay((DashboardLayout) item);
                    }

                }


                // The active and pending overlays are replaced by the imported values, which are
                // null when the file could not be read.
                gaugeManager.activeOverlay = activeCluster;
                gaugeManager.pendingOverlay = pendingCluster;
                gaugeManager.dirty = true;


                gaugeManager.save();
            }
        }


        return this.state;
    }

    @Override
    public List getExtensions() {
        // Only this extension is listed, although getState also accepts sources with other
        // extensions.
        return Collections.singletonList(".RCZ");
    }

    @Override
    public void cancel() {
        // Checked by extract before each source and each zip entry, so a partly unpacked archive
        // can remain on cancel.
        this.cancelled = true;
    }


    @Override
    public void extract() throws IOException {
        File rootDir = (File) this.root;
        Iterator sourceIterator = ((ArrayList) this.files).iterator();


        while (sourceIterator.hasNext()) {

            Object item = sourceIterator.next();
            FileSourceBase source = (FileSourceBase) item;

                if (this.cancelled) {
                    break;
                }


            // Closes the stream left from the constructor or an earlier pass before a new one is
            // opened. A close failure is ignored.
            if (this.input != null) {
                try {
                    ProgressInputStream previousInput = (ProgressInputStream) this.input;
                    previousInput.close();
                } catch (IOException ignored) {
                    ;
                }
                this.input = null;
            }

            ZipInputStream zipStream = null;

            try {
                // Progress is measured against source.getSize(), and reads are buffered in
                // 104200-byte blocks.
                this.input = new ProgressInputStream(new BufferedInputStream(source.openStream(), 104200), source.getSize());
                zipStream = new ZipInputStream((ProgressInputStream) this.input);

                ZipEntry entry = zipStream.getNextEntry();
                String currentDir = null;


                while (!this.cancelled && entry != null) {
                    // extractEntry returns the last directory it created, so consecutive entries
                    // in the same directory skip directory creation. A null return makes the next
                    // entry recreate its directory, and the loop continues.
                    currentDir = this.extractEntry(zipStream, currentDir, entry);
                    entry = zipStream.getNextEntry();
                }
            } finally {
                // Both streams are closed and input is nulled even when an entry throws, so
                // getProgress returns 0 after extraction.
                if (zipStream != null) {
                    try {
                        zipStream.close();
                    } catch (IOException ignored) {
                    }
                }

                if (this.input != null) {
                    try {
                        ((ProgressInputStream) this.input).close();
                    } catch (IOException ignored) {
                    }

                    this.input = null;
                }
            }


        }


        File sessionsDir = new File(rootDir, "sessions");
        File jsonDir = new File(rootDir, "json");
        // The checks run in order and the first match wins. An archive with a sessions directory
        // and a session.json file is classed as 7.
        if (sessionsDir.exists() || jsonDir.exists()) {
            this.state = 7;
        } else if ((new File(rootDir, "session.json")).exists()) {
            this.state = 2;
        } else if ((new File(rootDir, "trackId.json")).exists()) {
            this.state = 3;
        } else if ((new File(rootDir, "vehicleProfile.json")).exists()) {
            this.state = 4;
        } else if ((new File(rootDir, "overlay.json")).exists()) {
            this.state = 5;
        } else {
            this.state = 1;
        }

        if (this.state == 7) {
            // Only files accepted by SessionFileFilter are copied. A null listing, when the
            // directory is missing, copies nothing.
            File[] sessionFiles = (new File(rootDir, "sessions")).listFiles(new SessionFileFilter());
            if (sessionFiles != null) {
                File destination = null;
                File[] filesToCopy = sessionFiles;
                int i = 0;

                for (int length = filesToCopy.length; i < length; i++) {
                    File file = filesToCopy[i];
                    destination = new File((File) this.target, file.getName());

                    // A file already present in the target is never overwritten.
                    if (!destination.exists()) {

                        try {
                            AppContainer appContext = (AppContainer) this.context;

                            appContext.storageStats.getClass();


                            java.nio.file.Files.copy(file.toPath(), destination.toPath());
                        } catch (IOException exception) {
                            // A failed copy removes the partial destination before the IOException
                            // is rethrown, which ends extract.
                            FileHelper.deleteRecursively(destination, true, true);
                            throw exception;
                        }
                    }
                }
            }
        }


    }

    @Override
    public float getProgress() {
        // Returns 0 when no stream is open, which includes the time after extract finishes.
        return this.input != null ? ((ProgressInputStream) this.input).getProgress() : 0.0F;
    }

    @Override
    public boolean isValid() {
        File rootDir = (File) this.root;
        // Valid only when root is an existing directory.
        return rootDir.isDirectory() && rootDir.exists();
    }

    @Override
    public int getState(ArrayList list) {
        Iterator sourceIterator = ((ArrayList) this.files).iterator();
        int result = 1;


        while (sourceIterator.hasNext()) {
            FileSourceBase source = (FileSourceBase) sourceIterator.next();

            String extension = FileHelper.getExtension(source.getTitle());
            if (extension != null) {


                // Extensions are compared in upper case, so rcz and RCZ match alike.
                if ("RCZ".equals(extension.toUpperCase())) {
                    // The first archive alone gives 5 and is not added
                    if (result == 1) {
                        result = 5;
                        continue;
                    }
                    if (list != null) {
                        list.add(source);
                    }
                } else if (list != null) {
                    list.add(source);
                }

                result = 2;
            }
        }

        return result;
    }

    @Override
    public void addFile(FileSourceBase source) {
        ((ArrayList) this.files).add(source);
    }

    @Override
    public void close() {
    }

    /**
     * Writes one zip entry under root and returns the directory of the entry to pass to the next
     * call, or null when it refuses. Entries are refused when free space is below 52428800 bytes
     * or when a canonical path falls outside root.
     */
    public String extractEntry(ZipInputStream stream, String prevEntry, ZipEntry entry) throws IOException {
        AppContainer appContext = (AppContainer) this.context;


        appContext.storageStats.getClass();


        File rootDir = (File) this.root;
        if (((File) rootDir).getFreeSpace() >= 52428800L) {
            String name = entry.getName();
            String separator = File.separator;


            // The directory part is split with File.separator. A separator at index 0 or none at
            // all means no directory is created.
            int lastSeparator = name.lastIndexOf(separator);
            if (lastSeparator > 0) {
                String entryPath = entry.getName().substring(0, lastSeparator);
                if (!entryPath.equals(prevEntry)) {
                    File outFile = new File((File) rootDir, entryPath);


                    appContext.storageStats.getClass();


                    // The canonical path must start with root's canonical path plus a separator,
                    // so the root itself and any path outside it are rejected.
                    if (!outFile.getCanonicalPath().startsWith(((File) rootDir).getCanonicalPath() + separator)) {
                        DebugLog.log("Path traversal error");
                        return null;
                    }


                    outFile.mkdirs();
                    prevEntry = entryPath;
                }
            }

            String entryPath;
            File outFile;
            // A name ending in a separator is a directory entry; only its directory is created,
            // and nothing is written.
            if (lastSeparator >= entry.getName().length() - 1) {
                return prevEntry;
            } else {
                entryPath = prevEntry;


                outFile = new File((File) rootDir, entry.getName());
                appContext.storageStats.getClass();


                if (!outFile.getCanonicalPath().startsWith(((File) rootDir).getCanonicalPath() + separator)) {
                    DebugLog.log("Path traversal error");
                    return null;


                }

                // An existing file at this path is overwritten.
                OutputStream output = new FileOutputStream(outFile);

                try {
                    byte[] buffer = new byte[104200];

                    while (true) {
                        int read = stream.read(buffer);

                        if (read == -1) {
                            // The returned directory is this entry's directory, or the one passed
                            // in when the entry has none.
                            return entryPath;
                        }

                        output.write(buffer, 0, read);
                    }


                } finally {
                    output.close();
                }
            }


        } else {
            DebugLog.log("Not enough storage space");
            return null;
        }
    }

    public ImportTask() {
    }


}
