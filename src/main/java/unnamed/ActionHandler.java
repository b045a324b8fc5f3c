package unnamed;

import android.view.View;

import com.valrinia.app.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A button of an export queue row. Kind 0 is the cancel button: it asks before aborting the
 * running export, and drops any other entry from the queue. Kind 1 is the overflow button, whose
 * popup offers kind 2 (share the exported file) and kind 3 (drop the entry).
 */
public final class ActionHandler extends BaseHandler2 implements Finishable {
    public final ExportItem item;
    public final int kind;

    public ActionHandler(ExportItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        if (kind == 2) {
            File file = item.transfer.getFile();
            return item.transfer.isOk() && file != null && file.exists();
        }
        return kind != 3 || !item.transfer.isInProgress();
    }

    @Override
    public void onClick(View view) {
        Exporter exporter = item.exporter;
        switch (kind) {
            case 0:
                if (item.transfer == exporter.queue.current) {
                    exporter.navigator.showConfirmDialog(item.app.fileStorage.getString(1013),
                            item.app.fileStorage.getString(1014), true, this, null);
                } else {
                    onFinish();
                }
                break;
            case 1: {
                ArrayList items = new ArrayList();
                items.add(RequestSpec.of(R.drawable.ic_share_black_24dp, R.string.menu_share, new ActionHandler(item, 2)));
                items.add(RequestSpec.of(R.drawable.ic_delete_black_24dp, R.string.menu_delete, new ActionHandler(item, 3)));
                AnnotatedBase.showPopupMenu(exporter.activity, view, items, false, true);
                break;
            }
            case 2:
                exporter.navigator.shareFile(item.transfer.getFile(), "video/*");
                break;
            default:
                onFinish();
                break;
        }
    }

    /** Aborts the entry when it runs, else drops it (with its temporary file) and saves the queue. */
    @Override
    public void onFinish() {
        Exporter exporter = item.exporter;
        TransferFile transfer = item.transfer;
        if (transfer == exporter.queue.current) {
            exporter.cancelExport();
            return;
        }
        if (transfer.isTemporary() && transfer.getFile() != null) {
            transfer.getFile().delete();
        }
        exporter.recentSessions.items.remove(transfer);
        exporter.tasks.remove(item);
        exporter.recentSessions.save();
        exporter.refresh();
    }
}
