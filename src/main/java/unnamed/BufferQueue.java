/*
 * Pooled input queue for a decoder. Callers take one input buffer at a time and hand it back
 * through release, and the buffer then waits in release order until dequeueOutput sees the
 * playback position reach its time. Ten input buffers and two output holders are preallocated and
 * recycled, so dequeueInputBuffer and dequeueOutput return null when their pool is empty.
 * Subclasses do the decoding through decodeInput, hasOutput and createOutput, which dequeueOutput
 * calls in that order. flush returns every pending and held input buffer to the free pool.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class BufferQueue implements Decoder {
    public final ArrayDeque freeBuffers;
    public final ArrayDeque freeOutputs;
    public final ArrayDeque pendingBuffers;
    /**
     * Holds Long.MIN_VALUE + 1 until setOutputStartUs is called, and release treats that value as
     * no start position.
     */
    public long outputStartUs;
    /**
     * Grows by one for each buffer that release queues, and flush resets it to zero.
     */
    public long sequence;
    /**
     * The one input buffer handed out and not yet released, or null when none is out.
     */
    public DecoderBuffer current;
    public long positionUs;

    public BufferQueue() {
        this.freeBuffers = new ArrayDeque();
        for (int i = 0; i < 10; ++i) {
            this.freeBuffers.add(new DecoderBuffer(1));
        }
        this.freeOutputs = new ArrayDeque();
        for (int i = 0; i < 2; ++i) {
            UploadHandler uploadHandler = new UploadHandler(this, 10);
            SubtitleOffsetTrack subtitleOffsetTrack = new SubtitleOffsetTrack();
            // Each output holder is tied to its own UploadHandler built with this queue.
            subtitleOffsetTrack.owner = uploadHandler;
            this.freeOutputs.add(subtitleOffsetTrack);
        }
        this.pendingBuffers = new ArrayDeque();
        this.outputStartUs = -9223372036854775807L;
    }

    @Override
    public void onInit() {
    }

    @Override
    public final Object dequeueInputBuffer() {
        // Only one input buffer may be out at a time, so a second call before release fails the
        // state check.
        Preconditions2.checkState(this.current == null);
        ArrayDeque freeBuffers = this.freeBuffers;
        if (freeBuffers.isEmpty()) {
            return null;
        }
        return this.current = (DecoderBuffer)freeBuffers.pollFirst();
    }

    @Override
    public final void release(Releasable releasable) {
        // Only the buffer last handed out may be released.
        Preconditions2.checkArgument(releasable == this.current);
        DecoderBuffer buffer = (DecoderBuffer)releasable;
        long timeUs;
        long outputStartUs;
        // A buffer is dropped only if it lacks flag 4, has a real time, a start is set, and its
        // time is earlier. With start 1000, a buffer at 900 is dropped and a buffer at 1000 is
        // queued.
        if (!buffer.hasFlag(4) && (timeUs = buffer.timeUs) != Long.MIN_VALUE
                && (outputStartUs = this.outputStartUs) != -9223372036854775807L && timeUs < outputStartUs) {
            // Input before the output start position is dropped.
            buffer.clear();
            this.freeBuffers.add(buffer);
        } else {
            // Only queued buffers get sequence numbers, so dropped buffers leave no gaps.
            buffer.sequence = this.sequence++;
            this.pendingBuffers.add(buffer);
        }
        this.current = null;
    }

    @Override
    public final void setOutputStartUs(long l) {
        this.outputStartUs = l;
    }

    @Override
    public SubtitleOffsetTrack dequeueOutput() {
        // Without a free output holder nothing is taken from the pending queue, so pending input
        // waits.
        if (this.freeOutputs.isEmpty()) {
            return null;
        }
        while (!this.pendingBuffers.isEmpty()) {
            DecoderBuffer next = (DecoderBuffer)this.pendingBuffers.peek();
            // A buffer is handled only once the position reaches its time. With positionUs 500, a
            // buffer at 600 stays queued and the method returns null.
            if (next.timeUs > this.positionUs) {
                break;
            }
            DecoderBuffer buffer = (DecoderBuffer)this.pendingBuffers.poll();
            // A flag-4 buffer is not decoded; it yields an output holder marked with flag 4.
            if (buffer.hasFlag(4)) {
                SubtitleOffsetTrack subtitleOffsetTrack = (SubtitleOffsetTrack)this.freeOutputs.pollFirst();
                subtitleOffsetTrack.flags = 4 | subtitleOffsetTrack.flags;
                buffer.clear();
                this.freeBuffers.add(buffer);
                return subtitleOffsetTrack;
            }
            // Every other buffer is decoded, but an output comes back only if hasOutput says so.
            // Otherwise the buffer is recycled and the loop moves on to the next one.
            this.decodeInput(buffer);
            if (this.hasOutput()) {
                FixedSampleSource output = this.createOutput();
                SubtitleOffsetTrack subtitleOffsetTrack = (SubtitleOffsetTrack)this.freeOutputs.pollFirst();
                // The start time and the offset both take the input buffer's time.
                long timeUs = subtitleOffsetTrack.startTime = buffer.timeUs;
                subtitleOffsetTrack.delegate = output;
                subtitleOffsetTrack.offsetUs = timeUs;
                buffer.clear();
                this.freeBuffers.add(buffer);
                return subtitleOffsetTrack;
            }
            buffer.clear();
            this.freeBuffers.add(buffer);
        }
        return null;
    }

    @Override
    public final void setPositionUs(long l) {
        this.positionUs = l;
    }

    @Override
    public void flush() {
        // The output start position is kept; only the sequence and the position are reset.
        this.sequence = 0L;
        this.positionUs = 0L;
        while (!this.pendingBuffers.isEmpty()) {
            DecoderBuffer buffer = (DecoderBuffer)this.pendingBuffers.poll();
            buffer.clear();
            this.freeBuffers.add(buffer);
        }
        DecoderBuffer current = this.current;
        if (current != null) {
            current.clear();
            this.freeBuffers.add(current);
            this.current = null;
        }
    }

    public abstract FixedSampleSource createOutput();

    public abstract void decodeInput(DecoderBuffer buffer);

    public abstract boolean hasOutput();
}
