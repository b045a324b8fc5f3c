package unnamed;

import android.content.Context;

/**
 * The context and hub that bundled assets are installed with and that device sessions are built
 * from. AppContainer.initializeStorage copies BUNDLED_FILES into storage folder 13 and reads the
 * tracks in BUNDLED_TRACKS; both list paths inside the APK's assets.
 */
public final class AssetInstaller {
    /** Asset paths copied to storage folder 13; the APK's assets are not part of this tree. */
    public static final String[] BUNDLED_FILES = {};
    /** Asset paths of the bundled track files. */
    public static final String[] BUNDLED_TRACKS = {};

    public final Context context;
    public final AppContainer owner;
    /** 1 for the installer that device sessions are built from, 0 for the one that copies files. */
    public final int mode;

    public AssetInstaller(Context context, AppContainer owner, int mode) {
        this.context = context;
        this.owner = owner;
        this.mode = mode;
    }
}
