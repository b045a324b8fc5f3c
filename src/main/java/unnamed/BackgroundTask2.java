/*
 * Runnable whose behaviour is chosen by kind. Kinds 0 and 1 forward load-started and
 * load-completed events to the dispatcher's target, and payload must be a Pair of index and media
 * period key. Any other kind pumps bytes from the reader thread's input into a shared line buffer.
 * Two semaphores handle the handoff with the consumer.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.util.concurrent.Semaphore;

public final class BackgroundTask2 implements Runnable {
	public final int kind;
	public final Object owner;
	public final Object payload;
	public final Object sink;
	public final Object extra;

	public BackgroundTask2(final Object owner, final Object payload, final Object sink, final Object extra, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.payload = payload;
		this.sink = sink;
		this.extra = extra;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				((Dispatcher2)((MediaEventForwarder)owner).dispatcher.target).onLoadStarted((Integer)((Pair)payload).first, (MediaPeriodKey)((Pair)payload).second,
						(ImageRequest)sink, (IOErrorInfo)extra);
				return;
			}
			case 1: {
				((Dispatcher2)((MediaEventForwarder)owner).dispatcher.target).onLoadCompleted((Integer)((Pair)payload).first, (MediaPeriodKey)((Pair)payload).second, (ImageRequest)sink,
						(IOErrorInfo)extra);
				return;
			}
			default: {
				final StreamReaderThread readerThread = (StreamReaderThread)owner;
				final Semaphore semaphore = (Semaphore)payload;
				final ByteLineBuffer byteLineBuffer = (ByteLineBuffer)sink;
				final Semaphore semaphore2 = (Semaphore)extra;
				try {
					// The loop stops on interruption, on end of stream, or on an IOException or
					// InterruptedException. Only the last two set finished; a plain interruption
					// leaves it unchanged.
					final byte[] buffer = new byte[4096];
					while (!readerThread.isInterrupted()) {
						final int read = readerThread.input.read(buffer);
						if (read < 0) {
							readerThread.finished = true;
							return;
						}
						// Waits on the payload semaphore before the buffer is overwritten, so a
						// chunk is not replaced while the consumer still reads it. Releasing the
						// extra semaphore then signals that new data is ready.
						semaphore.acquire();
						byteLineBuffer.reset();
						byteLineBuffer.write(0, read, buffer);
						semaphore2.release();
					}
					return;
				}
				catch (IOException | InterruptedException ex) {
					readerThread.finished = true;
				}
				return;
			}
		}
	}
}
