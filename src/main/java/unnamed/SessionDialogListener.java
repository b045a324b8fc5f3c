package unnamed;

import java.io.File;

/**
 * The answer to the session menu's delete confirmation (kind 1 for a sequential session): the
 * session is closed, its folder deleted and the screen closed.
 */
public final class SessionDialogListener implements Finishable {
    public final SessionMenuItem item;
    public final int kind;

    public SessionDialogListener(SessionMenuItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onFinish() {
        SessionPresenter presenter = item.presenter;
        File folder = new File(presenter.session.config.directory);
        presenter.session.close();
        deleteRecursively(folder);
        presenter.services.deviceStorage.version++;
        presenter.navigator.close();
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
