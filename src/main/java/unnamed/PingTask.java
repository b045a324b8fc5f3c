/*
 * Sends pings on a connection's channel and throws a socket timeout when exitTimedOut reports one.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTask extends Task2 {
	public final Connection2 connection;

	public PingTask(Connection2 connection) {
		this.connection = connection;
	}

	@Override
	public final void sendPing() {
		connection.closeLater(9);
		Channel3 channel;
		channel = connection.channel;
		synchronized (channel) {
			// skip while an earlier ping is still unanswered
			if (channel.pongsReceived < channel.pingsSent) {
				return;
			}
			++channel.pingsSent;
			channel.pongDeadline = System.nanoTime() + 1000000000;
		}
		channel.taskQueue.schedule(new BackgroundTask(PaintFactory.buildString(new StringBuilder(), channel.name, " ping"), channel, 1), 0);
	}

	public final void checkTimeout() throws SocketTimeoutException {
		if (exitTimedOut()) {
			throw new SocketTimeoutException("timeout");
		}
	}
}
