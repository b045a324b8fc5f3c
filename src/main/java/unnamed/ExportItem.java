package unnamed;

/**
 * One entry of the export queue as its row shows it: the transfer, its progress while it runs,
 * and the row holder that shows it. It is selected for the next export while it is queued.
 */
public final class ExportItem {
    public final Exporter exporter;
    public final AppContainer app;
    public final TransferFile transfer;
    public final ExportQueueViewHolder holder;
    public final ExportProgress progress = new ExportProgress();

    public ExportItem(Exporter exporter, TransferFile transfer, ExportQueueViewHolder holder) {
        this.exporter = exporter;
        this.app = exporter.app;
        this.transfer = transfer;
        this.holder = holder;
    }

    public boolean isSelected() {
        return transfer.isQueued();
    }

    public SessionExportType getType() {
        return transfer.getKind();
    }
}
