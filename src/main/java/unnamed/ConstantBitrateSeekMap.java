/*
 * Maps between byte positions and playback time for a stream taken to run at one bitrate, treating
 * bytes after firstFramePosition as evenly spaced frames of frameSize bytes. The constructor
 * derives the data length and duration from the total size, or marks both unknown when the size is
 * -1. A requested time becomes a frame-aligned byte position and, when a following frame exists,
 * that frame as a second point. Several fields repeat constructor arguments to back the interface
 * getters.
 */
package unnamed;

public final class ConstantBitrateSeekMap implements LongRangeContract, TimeSource {
    public final int frameSize;
    public final int bitrate;
    public final long firstFramePosition;
    public final long dataSize;
    public final boolean hasXingHeader;
    public final boolean isSeekable;
    public final long dataLength;
    public final long durationUs;

    public final long startPosition;
    public final int bitrateValue;
    public final int rawFrameSize;
    public final boolean isConstantBitrate;
    public final long endPosition;

    public ConstantBitrateSeekMap(long dataSize, long firstFramePosition, int bitrate, int rawFrameSize, boolean hasXingHeader, boolean isSeekable) {
        this.dataSize = dataSize;
        this.firstFramePosition = firstFramePosition;
        // A raw frame size of -1 means unknown; 1 is used instead, so alignment in sampleAt falls
        // back to single bytes and never divides by zero.
        this.frameSize = rawFrameSize == -1 ? 1 : rawFrameSize;
        this.bitrate = bitrate;
        this.hasXingHeader = hasXingHeader;
        this.isSeekable = isSeekable;
        if (dataSize == -1L) {
            dataLength = -1L;
            // duration unknown
            durationUs = -9223372036854775807L;
        } else {
            dataLength = dataSize - firstFramePosition;
            // Relies on firstFramePosition and bitrate being assigned above. Example: size
            // 1,000,100, first frame 100 and bitrate 128000 give 1,000,000 * 8,000,000 / 128000 =
            // 62,500,000 us.
            durationUs = getTimeUs(dataSize);
        }

        startPosition = firstFramePosition;
        bitrateValue = bitrate;
        this.rawFrameSize = rawFrameSize;
        isConstantBitrate = hasXingHeader;
        endPosition = dataSize == -1L ? -1L : dataSize;
    }

    @Override
    public final long getDataEndPosition() {
        return endPosition;
    }

    @Override
    public final boolean isDefault() {
        return isSeekable;
    }

    @Override
    public final boolean isActive() {
        // True when the data length is known or hasXingHeader was set; sampleAt uses the same
        // test.
        return dataLength != -1L || hasXingHeader;
    }

    @Override
    public final long getTimeUs(long position) {
        // Positions before the first frame map to time 0; bitrate is in bits per second, so time
        // is bytes * 8 * 1,000,000 / bitrate.
        return Math.max(0L, position - firstFramePosition) * 8000000L / bitrate;
    }

    @Override
    public final Pair3 sampleAt(long timeUs) {
        // With neither a known length nor the flag, every time maps to the first frame.
        if (dataLength == -1L && !hasXingHeader) {
            SeekPoint point = new SeekPoint(0, firstFramePosition);
            return new Pair3(point, point);
        }

        long bytesPerSecond = bitrate;
        // Byte offset for the time: bitrate 128000 and timeUs 1,000,000 give 16,000.
        long frameOffset = (bytesPerSecond * timeUs) / 8000000L;
        // Rounded down to a frame boundary: with frameSize 417, 16,000 becomes 38 * 417 = 15,846.
        long frameAligned = (frameOffset / frameSize) * frameSize;
        if (dataLength != -1L) {
            // Keeps the point at least one frame before the end so a whole frame fits; if the data
            // is shorter than one frame this goes negative and the next line clamps it.
            frameAligned = Math.min(frameAligned, dataLength - frameSize);
        }
        // Negative offsets are clamped to 0 before adding firstFramePosition back to get an
        // absolute position.
        frameAligned = Math.max(frameAligned, 0L) + firstFramePosition;
        // Time of the aligned position, which is never later than the requested time because both
        // conversions round down.
        long timeAtPosition = Math.max(0L, frameAligned - firstFramePosition) * 8000000L / bytesPerSecond;
        SeekPoint approximation = new SeekPoint(timeAtPosition, frameAligned);

        // When the aligned point falls short of the request and the next frame starts before
        // dataSize, that frame is the second point, so the pair brackets the requested time.
        if (dataLength != -1L && timeAtPosition < timeUs) {
            long nextPosition = frameAligned + frameSize;
            if (nextPosition < dataSize) {
                long nextTime = Math.max(0L, nextPosition - firstFramePosition) * 8000000L / bytesPerSecond;
                SeekPoint next = new SeekPoint(nextTime, nextPosition);
                return new Pair3(approximation, next);
            }
        }

        return new Pair3(approximation, approximation);
    }

    @Override
    public final int getAverageBitrate() {
        return bitrateValue;
    }

    @Override
    public final long getTimestamp() {
        return durationUs;
    }
}
