/*
 * Wraps a sample stream so that it ends at a clipping period's endTime. Nothing is read while the
 * period is empty, and the first buffer at or past the end time becomes an end-of-stream buffer.
 * Encoder padding is dropped from formats when an end time is set. sentEndOfStream latches, so
 * later reads repeat the end-of-stream result without calling the source.
 */
package unnamed;

public final class ClippedSampleStream
        implements SampleStream {

    public final ClippingPeriod upstream;
    public final SampleStream source;
    public boolean sentEndOfStream;

    public ClippedSampleStream(ClippingPeriod upstream, SampleStream source) {
        this.upstream = upstream;
        this.source = source;
    }

    @Override
    public final int readData(CharacteristicHolder formatHolder, DecoderBuffer buffer, int readFlags) {
        ClippingPeriod period = this.upstream;
        if (period.isEmpty()) {
            return -3;
        }
        if (this.sentEndOfStream) {
            buffer.flags = 4;
            return -4;
        }
        // Captured before the read, so the nothing-read case below tests the period's time as it
        // was when this call started.
        long currentTransformTime = period.currentTime();
        int result = this.source.readData(formatHolder, buffer, readFlags);
        if (result == -5) {
            MediaFormat2 format = (MediaFormat2) formatHolder.format;
            format.getClass();
            int encoderPadding = format.encoderPadding;
            int encoderDelay = format.encoderDelay;
            if (encoderDelay == 0 && encoderPadding == 0) {
                return -5;
            }
            // Example: delay 0 and padding 1024 rebuild the format with padding 0 when an end time
            // is set, and with 1024 unchanged when it is not.
            int padding = period.endTime != Long.MIN_VALUE ? 0 : encoderPadding;
            FormatBuilder builder = format.buildUpon();
            builder.encoderDelay = encoderDelay;
            builder.encoderPadding = padding;
            formatHolder.format = new MediaFormat2(builder);
            return -5;
        }
        long endTime = period.endTime;
        if (endTime != Long.MIN_VALUE) {
            if (result == -4 && buffer.timeUs >= endTime) {
                buffer.clear();
                buffer.flags = 4;
                this.sentEndOfStream = true;
                return -4;
            } else if (result == -3 && currentTransformTime == Long.MIN_VALUE && !buffer.waitingForKeys) {
                buffer.clear();
                buffer.flags = 4;
                this.sentEndOfStream = true;
                return -4;
            }
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        return !this.upstream.isEmpty() && this.source.isReady();
    }

    @Override
    public final void maybeThrowError() {
        this.source.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        if (this.upstream.isEmpty()) {
            return -3;
        }
        return this.source.skipData(positionUs);
    }
}
