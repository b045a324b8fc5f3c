/*
 * Polls a race session on the host's handler, rescheduling itself every 50 ms until stopped. Each
 * run drains queued value buffers into the recorder, checks triggers, forwards monitored values
 * and sends lap data to the host.
 */
package unnamed;

import java.util.List;

public final class SamplePollTask implements Runnable {
	public final ValueHolder host;
	public final RaceSession source;
	public final MediaSeekIndex valueQueue;
	public final TaggedHolder monitorSink;
	public final MotionRecorder recorder;
	/**
	 * Read at the start of a run and again before reposting, so setting it from another thread
	 * ends the loop after at most one more run.
	 */
	public volatile boolean stopped = false;
	public long lastFlushTime;
	public long lastSampleTime;

	public SamplePollTask(final ValueHolder g, final RaceSession session) {
		this.host = g;
		this.source = session;
		this.recorder = session.getOrOpenFragment();
		this.valueQueue = session.queue;
		this.monitorSink = session.stats;
	}

	@Override
	public void run() {
		if (!this.stopped) {
			// Without a recorder the run returns without reposting, so the task stops for good.
			if (this.recorder != null) {
				for (BinaryRecordBuffer values = this.valueQueue.poll(); values != null; values = this.valueQueue.poll()) {
					this.recorder.pushRecordedValues(values);
				}
				final RaceSession activeSession = this.source;
				final List sampleFields = activeSession.fragmentInitializer.checkTriggers(activeSession.sessionData.sessionId, this.recorder);
				final long now = System.nanoTime();
				boolean flush = false;
				// Monitored values at most every 100 ms, flush flag at most once per second
				if (this.lastSampleTime + 100000000L < now) {
					this.lastSampleTime = now;
					BinaryRecordBuffer monitoredValues = this.recorder.getMonitoredValues(true);
					if (monitoredValues != null) {
						this.monitorSink.applyEntries(monitoredValues);
					}
				}
				// The flush flag is true for one run. It then stays false until another full
				// second has passed.
				if (this.lastFlushTime + 1000000000L < now) {
					flush = true;
				}
				if (flush) {
					this.lastFlushTime = now;
				}
				this.host.sendLapData(this.source, this.recorder, sampleFields, flush);
				if (!this.stopped) {
					((ValueHolder) ((ChannelCache) this.host.second).handler).postDelayed2(this, 50);
				}
			}
		}
	}

}
