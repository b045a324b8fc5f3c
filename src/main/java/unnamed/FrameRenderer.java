/*
 * Acts as a VideoSink that records incoming frames in a VideoFrameRenderer and keeps release
 * timing state in a FrameReleaseScheduler. registerInput logs size, frame-rate and stream-offset
 * changes, keying the size and offset histories one microsecond after the last queued frame.
 * queueInputFrame appends each presentation time to the renderer's ring buffer and runs a
 * MultiTaskRunnable through the current executor, and render drains output buffers. Throughout,
 * -9223372036854775807L (Long.MIN_VALUE + 1) marks an unset time, while setEndOfStream may store
 * Long.MIN_VALUE itself. flush empties the timestamp ring and keeps only the newest pending offset
 * and size.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/** Controls formation and rendering of output frames. */
public final class FrameRenderer implements VideoSink {
    public final FrameReleaseScheduler bufferProvider;
    public final FrameScheduler outputScheduler;
    public final VideoFrameRenderer renderer;
    public final ArrayDeque<FrameEntry> pendingInputs;
    public FormatInfo inputFormat;
    public Surface outputSurface;
    public FrameDropper streamListener;
    public long lastInputTimestamp;
    public ReleaseListener releaseListener;
    public Executor executor;

    public FrameRenderer(final FrameReleaseScheduler bufferProvider, final FrameScheduler outputScheduler, final Clock clock) {
        this.bufferProvider = bufferProvider;
        this.outputScheduler = outputScheduler;
        // The scheduler takes the clock here, so it and this sink's renderer share one time
        // source.
        bufferProvider.clock = clock;
        final ValueHolder proxy = new ValueHolder();
        // The renderer reaches this sink through the holder's second field.
        proxy.second = this;
        renderer = new VideoFrameRenderer(proxy, bufferProvider, outputScheduler);
        pendingInputs = new ArrayDeque<>();

        inputFormat = new FormatInfo(new FormatBuilder());
        // Starting unset means the first registerInput with a real timestamp counts as an offset
        // change.
        lastInputTimestamp = -9223372036854775807L;
        releaseListener = ReleaseListener.NO_OP;
        executor = new ConditionalExecutor(0);
        streamListener = new NoOpFrameDropper();
    }

    @Override
    public Surface getSurface() {
        return Objects.requireNonNull(outputSurface);
    }

    @Override
    public void setOutputSurface(final Surface outputSurface, final Size frameMetadata) {
        this.outputSurface = outputSurface;
        bufferProvider.setOutputSurface(outputSurface);
    }

    @Override
    public void clearOutputSurface() {
        outputSurface = null;
        bufferProvider.setOutputSurface(null);
    }

    @Override
    public void setListener(final FrameListener listener) {
        releaseListener = listener;
        // Setting a listener also moves the tasks queued by queueInputFrame from the initial
        // ConditionalExecutor to DirectExecutor.INSTANCE.
        executor = DirectExecutor.INSTANCE;
    }

    @Override
    public void allowReleaseFirstFrameBeforeStarted() {
        final FrameReleaseScheduler provider = this.bufferProvider;
        // Only moves the first-frame state from 0 to 1; any other state is left as it is.
        if (provider.firstFrameState == 0) {
            provider.firstFrameState = 1;
        }
    }

    @Override
    public void setFrameDropper(final FrameDropper listener) {
        streamListener = listener;
    }

    @Override
    public void registerInput(final FormatInfo format, final long timestampUs, final int offsetMs, final List dependencies) {
        // Frame dependencies are not handled, so a non-empty list fails this precondition.
        Preconditions2.checkArgument(dependencies.isEmpty());
        final int width = format.maxWidth;
        final int height = format.maxHeight;
        final VideoFrameRenderer renderer = this.renderer;
        // A size change is keyed one microsecond after the last queued frame, or at 0 before any
        // frame. It therefore applies from the next frame on. Example: last queued 40000 gives key
        // 40001.
        if (width != inputFormat.maxWidth || height != inputFormat.maxHeight) {
            final long queuedTimeUs = renderer.lastRenderTimeUs;
            renderer.formatHistory.add(queuedTimeUs == -9223372036854775807L ? 0L : queuedTimeUs + 1L, new VideoSize(width, height));
        }

        if (format.frameRate != inputFormat.frameRate) {
            bufferProvider.setFormatFrameRate(format.frameRate);
        }

        inputFormat = format;

        if (timestampUs != lastInputTimestamp) {
            // With no timestamps queued, the new offset takes effect at once. Otherwise it waits
            // in offsetHistory under the key after the last queued frame.
            if (renderer.timestampQueue.size == 0) {
                renderer.streamState.setFirstFrameMode(offsetMs);
                renderer.currentStreamOffset = timestampUs;
            }
            else {
                final long queuedTimeUs = renderer.lastRenderTimeUs;
                renderer.offsetHistory.add(queuedTimeUs == -9223372036854775807L ? -4611686018427387904L : queuedTimeUs + 1L, timestampUs);
            }
            lastInputTimestamp = timestampUs;
        }
    }

    @Override
    public boolean queueInputFrame(final long presentationTimeUs, final FrameEntry frame) {
        pendingInputs.add(frame);
        final VideoFrameRenderer renderer = this.renderer;
        final LongQueue times = renderer.timestampQueue;
        final int size = times.size;
        final long[] data = (long[]) times.data;
        // A full ring is doubled. A negative new capacity means the shift overflowed int, and the
        // frame is then reported as not queued.
        if (size == data.length) {
            // Doubles the ring buffer and unrolls it so that the head starts at index 0.
            final int newCapacity = data.length << 1;
            if (newCapacity < 0) {
                Errors.fail();
                return false;
            }
            final long[] grown = new long[newCapacity];
            final int length = data.length;
            final int head = times.head;
            // Example: length 8 and head 5 give headCount 3, so slots 5..7 move to 0..2 and slots
            // 0..4 to 3..7. Tail then becomes 7 and the mask 15.
            final int headCount = length - head;
            System.arraycopy(data, head, grown, 0, headCount);
            System.arraycopy((long[]) times.data, 0, grown, headCount, head);
            times.head = 0;
            times.tail = times.size - 1;
            times.data = grown;
            times.mask = newCapacity - 1;
        }
        // Masking wraps the tail, which relies on the capacity being a power of two; doubling
        // keeps it one.
        final int tail = times.tail = times.tail + 1 & times.mask;
        ((long[]) times.data)[tail] = presentationTimeUs;
        times.size++;
        // Each queued frame becomes the newest render time and clears any end mark left by
        // setEndOfStream, so isEnded turns false again.
        renderer.lastRenderTimeUs = presentationTimeUs;
        renderer.lastReleaseTimeUs = -9223372036854775807L;
        executor.execute(new MultiTaskRunnable(this, 18));
        return true;
    }

    @Override
    public void signalEndOfInput() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public boolean isEnded() {
        final VideoFrameRenderer renderer = this.renderer;
        final long endTimeUs = renderer.lastReleaseTimeUs;
        // Ended only once setEndOfStream has set an end time and the renderer's last sample time
        // equals it.
        return endTimeUs != -9223372036854775807L && renderer.lastSampleTimeUs == endTimeUs;
    }

    @Override
    public void render(final long positionUs, final long elapsedRealtimeUs) throws ProcessingException {
        try {
            // Keeps the catch of the checked exception valid.
            if (false) {
                throw (FormatInfo2) null;
            }
            renderer.renderOutputBuffers(positionUs, elapsedRealtimeUs);
        }
        catch (final FormatInfo2 exception) {
            final FormatBuilder builder = new FormatBuilder();
            builder.width = inputFormat.maxWidth;
            builder.height = inputFormat.maxHeight;
            builder.frameRate = inputFormat.frameRate;
            throw new ProcessingException(exception, new MediaFormat2(builder));
        }
    }

    @Override
    public void start() {
        outputScheduler.reset();
        bufferProvider.enable();
    }

    @Override
    public void stop() {
        outputScheduler.reset();
        final FrameReleaseScheduler provider = this.bufferProvider;
        // Stopping disables the scheduler and clears its joining deadline. It then unregisters the
        // vsync sampler when one exists and clears the surface frame rate.
        provider.enabled = false;
        provider.joiningDeadlineMs = -9223372036854775807L;
        final FrameTimeAdjuster timingHelper = provider.timeAdjuster;
        timingHelper.started = false;
        final VsyncSampler displayHelper = timingHelper.vsyncSampler;
        if (displayHelper != null) {
            displayHelper.unregister();
        }
        timingHelper.clearSurfaceFrameRate();
    }

    @Override
    public void flush(final boolean resetPosition) {
        // With resetPosition, the scheduler forgets its frame times and its joining deadline. A
        // first-frame state above 1 drops to 1, while 0 stays 0.
        if (resetPosition) {
            final FrameReleaseScheduler provider = this.bufferProvider;
            provider.timeAdjuster.onPositionReset();
            provider.lastFrameTimeUs = -9223372036854775807L;
            provider.firstFrameTimeUs = -9223372036854775807L;
            provider.firstFrameState = Math.min(provider.firstFrameState, 1);
            provider.joiningDeadlineMs = -9223372036854775807L;
        }

        outputScheduler.reset();
        final VideoFrameRenderer renderer = this.renderer;
        final TrackBuffer pendingSizes = renderer.formatHistory;
        final LongQueue times = renderer.timestampQueue;
        // Head 0, tail -1 and size 0 empty the ring without clearing the array; the next add wraps
        // tail to index 0.
        times.head = 0;
        times.tail = -1;
        times.size = 0;
        renderer.lastRenderTimeUs = -9223372036854775807L;
        renderer.lastSampleTimeUs = -9223372036854775807L;
        renderer.lastReleaseTimeUs = -9223372036854775807L;
        final TrackBuffer pendingOffsets = renderer.offsetHistory;
        // Only the newest pending value of each queue is kept.
        if (pendingOffsets.size() > 0) {
            Preconditions2.checkState(pendingOffsets.size() > 0);
            while (pendingOffsets.size() > 1) {
                pendingOffsets.poll();
            }
            // The newest pending offset becomes current at once rather than waiting for a frame.
            renderer.currentStreamOffset = (Long) Objects.requireNonNull(pendingOffsets.poll());
        }
        if (pendingSizes.size() > 0) {
            Preconditions2.checkState(pendingSizes.size() > 0);
            while (pendingSizes.size() > 1) {
                pendingSizes.poll();
            }
            // The newest pending size is queued again under key 0, so it applies from the first
            // frame after the flush.
            pendingSizes.add(0L, (VideoSize) Objects.requireNonNull(pendingSizes.poll()));
        }
        pendingInputs.clear();
    }

    @Override
    public boolean isFormatSupported(final FormatInfo format) {
        return true;
    }

    @Override
    public void setVideoScalingMode(final int mode) {
        final FrameTimeAdjuster timingHelper = bufferProvider.timeAdjuster;
        // An unchanged mode does nothing; a new one is stored and the surface frame rate is
        // updated with true.
        if (timingHelper.scalingMode == mode) {
            return;
        }
        timingHelper.scalingMode = mode;
        timingHelper.updateSurfaceFrameRate(true);
    }

    @Override
    public void setPlaybackSpeed(final float speed) {
        bufferProvider.setFrameRate(speed);
    }

    @Override
    public void setStartTime(final long startTimeUs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTimedMetadata(final List metadata) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setEndOfStream() {
        final VideoFrameRenderer renderer = this.renderer;
        // With no frame queued, both times become Long.MIN_VALUE. isEnded then sees a set end time
        // equal to the last sample time and reports true at once.
        if (renderer.lastRenderTimeUs == -9223372036854775807L) {
            renderer.lastRenderTimeUs = Long.MIN_VALUE;
            renderer.lastSampleTimeUs = Long.MIN_VALUE;
        }
        renderer.lastReleaseTimeUs = renderer.lastRenderTimeUs;
    }

    @Override
    public void setPlaying(final boolean isPlaying) {
        bufferProvider.startJoining(isPlaying);
    }

    @Override
    public boolean drainOutput(final boolean bufForOtherPresentationTimeUs) {
        return bufferProvider.isWaitingForJoin(bufForOtherPresentationTimeUs);
    }

    @Override
    public void disable() {
    }
}
