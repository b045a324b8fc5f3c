/*
 * Starts the file picker for one folder, passing the folder path and a flag for showing
 * subfolders. On the matching result it looks up the chosen path as a media file for the listener.
 * launch and deliver are paired through pending.
 */
package unnamed;

import android.content.Intent;

import com.valrinia.app.ui.files.PickFileActivity;

/**
 * Lets the user pick a file from one folder in PickFileActivity (request code 13), and hands the
 * picked file to the listener.
 */
public final class MediaFolderPicker implements SourcePicker {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final String name;
    public final MediaFile folder;
    public final boolean showFolders;
    public ResultListener listener;
    /**
     * Set by launch and cleared by the first accepted result, so results not asked for here, or
     * delivered twice, are dropped.
     */
    public boolean pending;

    public MediaFolderPicker(AppContainer app, ActivityNavigator navigator, String name, MediaFile folder, boolean showFolders) {
        this.app = app;
        this.navigator = navigator;
        this.name = name;
        this.folder = folder;
        this.showFolders = showFolders;
    }

    @Override
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void launch() {
        CoStateBundle args = app.createSaveState();
        args.putString("folder", folder.getPath());
        args.putBoolean("showFolders", showFolders);
        pending = true;
        Intent intent = BaseAppCompatActivity.createIntent(navigator.context, args, PickFileActivity.class);
        navigator.startActivityForResultThrottled(13, intent);
    }

    @Override
    public void deliver(CoStateBundle result) {
        if (!pending || result == null) {
            return;
        }
        pending = false;
        // A path that resolves to no file delivers nothing, though pending is already cleared.
        MediaFile file = app.storageStats.getDocumentFile(result.bundle.getString("selectedFile"));
        if (file != null && listener != null) {
            listener.onError(file);
        }
    }
}
