package unnamed;

import java.io.File;

/**
 * Where the resource files of one overlay are kept: primary is the overlay's id, which prefixes
 * every file name of the overlay, secondary the overlay resources folder (null when the storage
 * has none), and resoureManager the app's file operations.
 */
public final class FilePathResolver {
    public final Object primary;
    public final Object secondary;
    public final Object resoureManager;

    public FilePathResolver(AppContainer app, String overlayId) {
        this.primary = overlayId;
        this.secondary = AnnotationMapBuilder.createStorageDirectories(app.appContext).getDir(17);
        this.resoureManager = app.storageStats;
    }
}
