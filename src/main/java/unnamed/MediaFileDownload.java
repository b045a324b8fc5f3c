/*
 * Downloads one camera event's media file into a local file and exposes the result as a file
 * source. setThumbnail first tears down any earlier attempt through open, starts the camera fetch,
 * and blocks on a semaphore until that semaphore is released. It then runs the shared downloader
 * into the target file. The volatile fields are read and written across threads: cancelled,
 * loadTask and readySignal coordinate the wait with open, and tempFile marks a download in
 * progress so getDuration can report progress. On success outputFile holds the file until close
 * deletes it or setFile moves it away.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Semaphore;

public final class MediaFileDownload extends FileSourceBase {
	public final AppContainer context;
	public final FileOperations storage;
	public final EventData config;
	public volatile boolean cancelled;
	public volatile ListenerRelease loadTask;
	public volatile Semaphore readySignal;
	public volatile IOException ioException;
	public volatile File tempFile;
	public volatile File outputFile;
	
	public MediaFileDownload(AppContainer context, EventData config) {
		super(config);
		this.context = context;
		this.config = config;
		this.storage = context.storageStats;
	}
	
	@Override
	public float getDuration() {
		final File file;
		// Progress is reported only while tempFile is set, that is, between the start and end of
		// the download step in setThumbnail.
		if((file = tempFile) == null) return Float.NaN;
		final FileDownloader downloader = context.jobScheduler;
		final long contentLength = downloader.contentLength;
		// A zero or unknown length gives NaN instead of a division by zero; otherwise, for
		// example, 250 of 1000 bytes gives 0.25.
		if(contentLength <= 0) return Float.NaN;
		return (float) downloader.bytesDownloaded / contentLength;
	}
	
	@Override
	public long getSize() {
		return config.size;
	}
	
	@Override
	public String getTitle() {
		return config.name;
	}
	
	@Override
	public String getSubtitle() {
		return config.name;
	}
	
	@Override
	public void open() {
		// Setting cancelled and taking loadTask under the lock that setThumbnail's critical
		// section uses means a fetch task is released either here or by setThumbnail when it sees
		// cancelled, never left pending.
		synchronized(this) {
			cancelled = true;
			final ListenerRelease task;
			if((task = loadTask) != null) {
				task.release();
				loadTask = null;
			}
		}
		Semaphore signal;
		// Releasing the semaphore wakes a thread blocked in setThumbnail, which then sees
		// cancelled and throws.
		if((signal = readySignal) != null) {
			signal.release();
		}
		final Cancelable coord;
		if((coord = context.jobScheduler.activeRequest) != null) {
			coord.cancel();
		}
		final File tempFile = this.tempFile;
		this.tempFile = null;
		if(tempFile != null && tempFile.exists()) {
			tempFile.delete();
		}
		// Also deletes any finished output, so open leaves neither a partial nor a complete file
		// behind.
		close();
	}
	
	@Override
	public void close() {
		final File outputFile;
		if((outputFile = this.outputFile) != null) {
			outputFile.delete();
			this.outputFile = null;
		}
	}
	
	@Override
	public FileInputStream openStream() 
	throws FileNotFoundException {
		return new FileInputStream(outputFile);
	}
	
	@Override
	public File getFile() {
		return outputFile;
	}
	
	@Override
	public void setFile(File destination) 
	throws WriteException {
		// Clearing outputFile after the move stops close from deleting the moved file; if move
		// throws, outputFile stays set.
		storage.move(outputFile, destination);
		outputFile = null;
	}
	
	@Override
	public void setThumbnail(File localFile) {
		try {
			// open clears out any earlier attempt and sets cancelled, so the flags must be reset
			// right after for this call to proceed.
			open();
			cancelled = false;
			ioException = null;
			{
				final File parentDir;
				if((parentDir = localFile.getParentFile()) != null 
				&& !parentDir.exists()) {
					parentDir.mkdirs();
				}
				final CameraDevice2 node;
				if((node = context.trackRepository.getTask(
							config.cameraUid)
						) == null) {	
					// When no camera matches the UID, the method ends here with no download and
					// outputFile left null.
					DebugLog.failWithValue(config.cameraUid, "Camera not found for UID: ");
					return;
				}
				// Zero permits, so acquire below blocks until a fetch callback or open releases
				// it.
				readySignal = new Semaphore(0);
				final ListenerRelease task;
				{
					task = node.fetch().onSuccess(new 
						UploadHandler(this, 8)
					).onFailure(
						new TaskCallback(this, 3)
					);
				}
				// critical section
				synchronized(this) {
					if(cancelled) {
						if(task != null) {
							task.release();
						}
					} else loadTask = task;
				}
				readySignal.acquire();
				readySignal = null;
				// A release from open is told apart from a normal completion by the cancelled
				// flag.
				if(this.cancelled) {
					throw new InterruptedException("Cancelled");
				}
				if(this.ioException != null) {
					throw ioException;
				}
			}
			// Setting tempFile lets getDuration report progress and lets open delete the partial
			// file if it is cancelled mid-download.
			this.tempFile = localFile;
			Exception error;
			try {
				final FileDownloader downloader = context.jobScheduler;
				try {
					downloader.download(
						config, 
						localFile
					);
					error = null;
				} 
				catch(Exception e) { error = e; }
				// On a failed download the camera's task is reset before the error is rethrown,
				// and outputFile is not set.
				if(error != null) {
					final CameraDevice2 retryNode;
					if((retryNode = context.trackRepository.getTask(config.cameraUid)) != null) {
						retryNode.reset();
					}
					throw error;
				}
				outputFile = localFile;
			}
			finally { tempFile = null; }
		} catch(Throwable thrown) {
			// Every throwable, including the checked IOException and InterruptedException thrown
			// above, leaves unchanged although the method declares none.
			throw sneakyThrow(thrown);
		}
	}
	
	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
