/*
 * Gathers support diagnostics when constructed: a size tree for each storage directory that
 * exists, the lines of the video export log and up to five stored crash logs. scanTree builds each
 * tree recursively, summing file sizes upward.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public final class SupportDumpCollector {
    public final ArrayList storageTrees;
    public final AppContainer context;
    public final ArrayList logLines;
    public final ArrayList crashLogs;
    
    public SupportDumpCollector(AppContainer context) {
        this.context = context;
        this.storageTrees = new ArrayList();
        this.logLines = new ArrayList();
        StorageLayout stor = AnnotationMapBuilder.createStorageDirectories(context.appContext);
        final File[] dirs = new File[] { stor.filesDir, stor.storageDir, stor.cacheDir, stor.externalDir };
        ArrayList filled = new ArrayList();
        // Null directories are skipped, so there can be fewer than four trees.
        for (int i = 0; i < 4; ++i) {
            File dir = dirs[i];
            if (dir != null) {
                filled.add(dir);
            }
        }
        for (Object o : filled) {
            storageTrees.add(this.scanTree((File) o, true));
        }
        File logFile = new File(stor.getDirectory(5), "video_export_log.txt");
        // A missing or unreadable log is ignored, leaving whatever lines were read before the
        // failure.
        try {
            BufferedReader reader = new BufferedReader(new FileReader(logFile));
            String line;
            while ((line = reader.readLine()) != null) {
                logLines.add(line);
            }
        } catch (IOException e) {}
        CrashReportHelper crash = this.context.nativeBridge;
        crash.getClass();
        ArrayList logs = new ArrayList();
        SharedPreferences preferences = (SharedPreferences) crash.context.getPreferences("supportDumpManager").target;
        int key = preferences.getInt("nextCrashLogId", 0);
        // Crash logs sit in a ring of five slots; start at the next slot to read the oldest first
        for (int n = 0; n < 5; ++n) {
            // Example: with nextCrashLogId 3 the slots are read in the order 3, 4, 0, 1, 2.
            int index = (key + n) % 5;
            Locale locale = Locale.US;
            String message = preferences.getString("crashLog" + index, null);
            // Null or empty slots are skipped, so the list can hold fewer than five logs.
            if (message != null && !message.isEmpty()) {
                logs.add(new CrashLog(message));
            }
        }
        this.crashLogs = logs;
    }
    
    /**
     * Files become leaf nodes with availBytes −1 and no children; a directory's size is the sum of
     * its children, computed recursively. A null listFiles result gives an empty node of size 0.
     * Only the root records free space and uses its absolute path as its name.
     */
    public FileNode scanTree(final File file, final boolean isRoot) {
        File[] array = file.listFiles();
        ArrayList list = new ArrayList();
        long totalSize = 0L;
        if (array != null) {
            for (File child : array) {
                if (child.isDirectory()) {
                    list.add(this.scanTree(child, false));
                }
                else {
                    String fileName = child.getName();
                    long length = child.length();
                    list.add(new FileNode(fileName, length, -1L, null));
                }
            }
        }
        String name;
        if (isRoot) {
            name = file.getAbsolutePath() + File.separator;
        }
        else {
            name = file.getName() + File.separator;
        }
        long availBytes = -1L;
        if (isRoot) {
            context.storageStats.getClass();
            availBytes = file.getFreeSpace();
        }
        for (Object next : list) {
            totalSize += ((FileNode) next).size;
        }
        return new FileNode(name, totalSize, availBytes, list);
    }
}
