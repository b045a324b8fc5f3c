/*
 * Decodes subtitle samples by handing each input buffer's bytes to a SampleReader and storing the
 * parsed result, with its timing, in an output track. The base decoder receives two input buffers
 * and two output buffers, which createInputBuffer and createOutputBuffer fill in. decode is the
 * per-sample step: it returns null on success or a SubtitleParseException on failure.
 * setPositionUs does nothing, so seeking leaves the reader's state alone.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferDecoder extends BaseDecoder implements PositionedDecoder {
    public final SampleReader decoder;

    public ByteBufferDecoder(SampleReader sampleReader) {
        super(new SubtitleSampleBuffer[2], new SubtitleOffsetTrack[2]);
        // Every input buffer must still be available here, because the loop below pre-sizes all of
        // them before any are handed out.
        Preconditions2.checkState(this.availableInputBufferCount == this.availableInputBuffers.length);
        DecoderBuffer[] inputBuffers = this.availableInputBuffers;
        // Each input buffer is given 1024 bytes of room up front, so small samples need no growth
        // while decoding.
        for (DecoderBuffer inputBuffer : inputBuffers)
            inputBuffer.ensureSpaceForWrite(1024);
        this.decoder = sampleReader;
    }

    @Override
    public final void setPositionUs(long time) {
    }

    @Override
    public final Splitter createUnexpectedDecodeException(Throwable th) {
        String detailMessage = "Unexpected decode error";
        return new SubtitleParseException(detailMessage, th);
    }

    @Override
    public final DecoderBuffer createInputBuffer() {
        return new SubtitleSampleBuffer(1);
    }

    @Override
    public final TimedTask createOutputBuffer() {
        return new SubtitleOffsetTrack(this);
    }

    @Override
    public final Splitter decode(DecoderBuffer inputBuffer, TimedTask timedTask, boolean reset) {
        SubtitleSampleBuffer sampleBuffer = (SubtitleSampleBuffer) inputBuffer;
        SubtitleOffsetTrack subtitleOffsetTrack = (SubtitleOffsetTrack) timedTask;
        try {
            if (false) {
                SubtitleParseException exception = null;
                throw exception;
            } else {
                ByteBuffer byteBuffer = sampleBuffer.data;
                // array() only works on a heap buffer with a backing array; the reader then parses
                // bytes from index 0 up to the limit.
                byte[] bytes = byteBuffer.array();
                int limit = byteBuffer.limit();
                SampleReader sampleReader = this.decoder;
                if (reset) {
                    // The reader drops any earlier state before this sample when the caller asks
                    // for a reset.
                    sampleReader.reset();
                }
                SubtitleTrack subtitle = sampleReader.readSample(0, limit, bytes);
                long start = sampleBuffer.timeUs;
                long offset = sampleBuffer.subsampleOffsetUs;
                subtitleOffsetTrack.startTime = start;
                subtitleOffsetTrack.delegate = subtitle;
                // Long.MAX_VALUE means there is no subsample offset, so the offset falls back to
                // the sample time; for example, timeUs 5000000 gives offsetUs 5000000.
                if (offset == Long.MAX_VALUE) {
                    offset = start;
                }
                subtitleOffsetTrack.offsetUs = offset;
                subtitleOffsetTrack.running = false;
                // A null return tells the base decoder that the output buffer was filled without
                // error.
                return null;
            }
        } catch (SubtitleParseException exception) {
            return exception;
        }
    }
}
