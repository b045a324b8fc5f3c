package unnamed;

import java.io.File;
import java.io.IOException;

public final class SessionImporter {
    /**
     * Moves an imported session folder into the app's sessions folder, under a name no other
     * session holds. Returns the moved folder, or null when there is no folder to move or the move
     * fails.
     */
    public static File importSession(AppContainer app, File dir) {
        File sessions = AnnotationMapBuilder.createStorageDirectories(app.appContext).getFolder(11);
        if (sessions == null || dir == null || !dir.isDirectory()) {
            return null;
        }
        sessions.mkdirs();
        File target = Preconditions2.uniqueFile(sessions, "import_" + System.currentTimeMillis(), "");
        try {
            FileOperations.moveDirectory(dir, target);
        } catch (IOException e) {
            return null;
        }
        return target;
    }
}
