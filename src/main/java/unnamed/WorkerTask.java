/*
 * Subscribes to an AsyncResult when run and keeps the release handle it returns, so that
 * cancelling can unsubscribe. Both methods are synchronized, so a cancel cannot interleave with
 * the subscribe step.
 */
package unnamed;

public final class WorkerTask extends BaseWorker
{
	public final AsyncResult asyncResult;
	public final ValueMapper valueMapper;

	public ListenerRelease listenerRelease;

	public WorkerTask(AsyncResult task, ValueMapper mapper)
	{
		this.asyncResult = task;
		this.valueMapper = mapper;
	}

	@Override
	public synchronized void onCancel()
	{
		ListenerRelease release = this.listenerRelease;
		if (release != null) {
			release.release();
			this.listenerRelease = null;
		}
	}

	@Override
	public synchronized void doWork()
	{
		this.listenerRelease = this.asyncResult.subscribe(new StatusHandler(this, 3));
		// A null handle means no subscription was made, so the task finishes at once with an
		// IllegalStateException.
		if (listenerRelease == null) {
			IllegalStateException exception = new IllegalStateException("Dead worker thread");
			finishWith(null, exception);
		}
	}

	@Override
	public boolean isSpecialTask()
	{
		return true;
	}
}
