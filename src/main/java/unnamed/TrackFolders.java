package unnamed;

/** Names of the shared folders the app asks access to. */
public final class TrackFolders {
    /** The folder path relative to its volume, without leading or trailing separators. */
    public static String defaultFolder(String path) {
        String folder = path;
        while (folder.startsWith("/")) {
            folder = folder.substring(1);
        }
        while (folder.endsWith("/")) {
            folder = folder.substring(0, folder.length() - 1);
        }
        return folder;
    }
}
