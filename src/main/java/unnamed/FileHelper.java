package unnamed;

import java.io.File;

public final class FileHelper {

    /**
     * Deletes what a directory holds, down its whole tree when recursive is set, and then the file
     * itself when includeSelf is set. Returns false when something could not be deleted.
     */
    public static boolean deleteRecursively(File file, boolean recursive, boolean includeSelf) {
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                ok = false;
            } else {
                for (File child : children) {
                    if (child.isDirectory() && !recursive) {
                        ok = false;
                    } else if (!deleteRecursively(child, recursive, true)) {
                        ok = false;
                    }
                }
            }
        }
        if (includeSelf && file.exists() && !file.delete()) {
            ok = false;
        }
        return ok;
    }

    /**
     * The text after the last dot of a file name, or null when the name has no extension.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1 || name.indexOf(File.separatorChar, dot) >= 0) {
            return null;
        }
        return name.substring(dot + 1);
    }
}
