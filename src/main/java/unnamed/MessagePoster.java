/*
 * Wraps an Android Handler for posting, sending and removing messages. MessageBuilder wrappers are
 * reused from one static pool that all instances share.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class MessagePoster
{
	private static final int POOL_SIZE = 50;
	public static final ArrayList messagePool = new ArrayList(POOL_SIZE);
	public final Handler handler;

	public MessagePoster(Handler target)
	{
		this.handler = target;
	}

	public static MessageBuilder obtain()
	{
		ArrayList pool = messagePool;
		// The pool is static and shared by every instance, so access is locked on it.
		synchronized (pool) {
			MessageBuilder msg;
			if (pool.isEmpty()) {
				msg = new MessageBuilder();
			} else {
				// Takes from the end so the list does not shift. An empty pool makes a new
				// builder.
				msg = (MessageBuilder) pool.remove(pool.size() - 1);
			}
			return msg;
		}
	}

	public final MessageBuilder obtainMessage(int type, Object payload)
	{
		MessageBuilder result = obtain();
		Handler handler = this.handler;
		// payload becomes the obj of the Android Message.
		result.message = handler.obtainMessage(type, payload);
		return result;
	}

	public final void post(Runnable task)
	{
		Handler handler = this.handler;
		handler.post(task);
	}

	public final void removeMessages(int what)
	{
		int target = 0;
		// Requires what to be non-zero.
		Preconditions2.checkArgument(what != target);
		handler.removeMessages(what);
	}

	public final void sendEmpty(int what)
	{
		handler.sendEmptyMessage(what);
	}

}
