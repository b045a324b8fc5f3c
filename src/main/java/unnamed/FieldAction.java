package unnamed;

import java.util.Iterator;

/**
 * The confirmed "delete all" of the export queue (kind 0): drops every entry that is neither
 * running nor queued, with the file of a temporary one, then saves the queue and refreshes.
 */
public final class FieldAction implements Finishable {
    public final ActionItem action;
    public final int kind;

    public FieldAction(ActionItem action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onFinish() {
        Exporter exporter = (Exporter) action.target;
        RecentSessions queue = exporter.recentSessions;
        Iterator it = queue.items.iterator();
        while (it.hasNext()) {
            TransferFile transferFile = (TransferFile) it.next();
            if (!transferFile.isInProgress() && !transferFile.isQueued()) {
                if (transferFile.isTemporary() && transferFile.getFile() != null) {
                    transferFile.getFile().delete();
                }
                it.remove();
            }
        }
        queue.save();
        exporter.refresh();
    }
}
