/*
 * Fills one row of the export queue list from an ExportItem: the constructor looks up the row's
 * child views once and puts a click handler on the whole row, and bind() then sets their text,
 * progress and button handlers from the current item. item must be set before bind() is called,
 * since bind() reads item.transfer and item.progress with no null check. Fields of the
 * TransferFile are read under a lock on that transfer, while the ExportProgress counters are read
 * directly.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.export.ExportQueueActivity;

import java.util.Locale;

public final class ExportQueueViewHolder extends ViewHolder {
	public final ExportQueueActivity activity;
	public final TextView filenameText;
	public final TextView fileInfoText;
	public final View progressLayout;
	public final ProgressBar progressBar;
	public final TextView progressText;
	public final View overflowButton;
	public final View cancelButton;
	/**
	 * Set by the caller before each bind(). The two ActionHandlers created in bind() take the item
	 * that is current at that time.
	 */
	public ExportItem item;

	public ExportQueueViewHolder(ExportQueueActivity activity, View itemView) {
		super(itemView);
		this.activity = activity;
		this.filenameText = (TextView) itemView.findViewById(R.id.filename_text);
		this.fileInfoText = (TextView) itemView.findViewById(R.id.file_info_text);
		this.progressLayout = itemView.findViewById(R.id.progress_layout);
		this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
		this.progressText = (TextView) itemView.findViewById(R.id.progress_text);
		this.overflowButton = itemView.findViewById(R.id.overflow_button);
		this.cancelButton = itemView.findViewById(R.id.cancel_button);
		itemView.setOnClickListener(new ClickHandler(this, 2));
	}

	public final void bind() {
		final TextView textView = filenameText;
		final TransferFile transfer = item.transfer;
		String filenameStr;
		// The check and the read of file happen under one lock, so file cannot change between
		// them. When the transfer is not ok or has no file, the name is built from the part name
		// plus an extension chosen by kind and mode.
		synchronized (transfer) {
			if (transfer.isOk() && transfer.file != null) {
				filenameStr = transfer.file.getName();
			} else {
				filenameStr = transfer.getPartName() + FragmentBase.getFileExtension(transfer.kind, transfer.mode);
			}
		}
		textView.setText(filenameStr);

		TextView infoView = fileInfoText;
		ExportItem currentItem = item;
		String info;
		// When isPaused() returns true, the text shows the bytes written so far and, once enough
		// is written, an estimated final size. Otherwise it shows a message chosen by the transfer
		// status.
		if (currentItem.transfer.isPaused()) {
			info = currentItem.app.fileStorage.getString(1010) + "\u2026 " + currentItem.app.cacheStore.formatFileSize(currentItem.transfer.getFileLength());
			TransferFile runningTransfer = currentItem.transfer;
			ExportProgress progress = currentItem.progress;
			int current = progress.current;
			int total = progress.total;
			long estimatedSize;
			synchronized (runningTransfer) {
				double fraction;
				synchronized (TransferFile.class) {
					if (total == 0) {
						fraction = 0.0;
					} else {
						fraction = (double) current / total;
					}
				}
				long size = runningTransfer.getFileLength();
				// only estimate the final size once enough has been written
				if (!(fraction < 0.001) && size >= 500000L && (!(fraction < 0.05) || size >= 10000000L)) {
					// Example: 20% done (fraction 0.2) with 2,000,000 bytes written passes every
					// check and estimates 10,000,000 bytes. At 1% done the size must already be at
					// least 10,000,000 bytes, and below 0.1% or 500,000 bytes no estimate is made.
					estimatedSize = Math.round(size / fraction);
				} else {
					estimatedSize = 0L;
				}
			}
			// An estimate of 0 means too little data, so only the written size is shown.
			if (estimatedSize > 0L) {
				info = new StringBuilder(info).append(" / ").append(currentItem.app.cacheStore.formatFileSize(estimatedSize)).toString();
			}
		} else {
			TransferFile stoppedTransfer = currentItem.transfer;
			ExportResult state;
			synchronized (stoppedTransfer) {
				state = stoppedTransfer.status;
			}
			// Ordinals 1 and 2 share one message that also shows the current file length. Ordinal
			// 8 and any ordinal above 9 use the default message.
			switch (state.ordinal()) {
				case 0:
					info = currentItem.app.fileStorage.getString(1001);
					break;
				case 1:
				case 2:
					info = currentItem.app.fileStorage.getString(1002) + ", " + currentItem.app.cacheStore.formatFileSize(currentItem.transfer.getFileLength());
					break;
				case 3:
					info = currentItem.app.fileStorage.getString(1003);
					break;
				case 4:
					info = currentItem.app.fileStorage.getString(1005);
					break;
				case 5:
					info = currentItem.app.fileStorage.getString(1004);
					break;
				case 6:
					info = currentItem.app.fileStorage.getString(1006);
					break;
				case 7:
					info = currentItem.app.fileStorage.getString(1007);
					break;
				case 9:
					info = currentItem.app.fileStorage.getString(1008);
					break;
				default:
					info = currentItem.app.fileStorage.getString(1009);
					break;
			}
		}
		infoView.setText(info);

		ViewBinder.bindClick(overflowButton, new ActionHandler(item, 1));
		ViewBinder.bindClick(cancelButton, new ActionHandler(item, 0));
		// Visibility is set both ways on every bind, so a row view used before for another item
		// does not keep an old progress display.
		progressLayout.setVisibility(item.transfer.isPaused() ? View.VISIBLE : View.GONE);
		if (item.transfer.isPaused()) {
			progressBar.setProgress(item.progress.current);
			progressBar.setMax(item.progress.total);
			Locale locale = Locale.US;
			int current = item.progress.current;
			int total = item.progress.total;
			double ratio = 0.0;
			int percent;
			synchronized (TransferFile.class) {
				synchronized (TransferFile.class) {
					if (total != 0) {
						ratio = (double) current / total;
					}
				}
				// Example: current 37 of total 150 gives 0.2467, shown as 25%. A total of 0 shows
				// 0% instead of dividing by zero.
				percent = (int) Math.round(ratio * 100.0);
			}
			progressText.setText(percent + "%");
		}
	}
}
