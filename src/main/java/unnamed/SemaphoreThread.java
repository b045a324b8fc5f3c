/*
 * Runs one task on its own thread and releases the permit afterwards, even when the task throws.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public final class SemaphoreThread extends Thread {

	public final TaskRunnable task;
	public final Semaphore permit;

	public SemaphoreThread(final TaskRunnable task, final Semaphore permit) {
		this.task = task;
		this.permit = permit;
	}

	@Override
	public final void run() {
		try {
			this.task.run();
		} catch (Throwable e) {
		}
		this.permit.release();
	}

}
