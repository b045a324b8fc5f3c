package unnamed;

import java.util.Collections;

/**
 * The STREAMINFO block of a FLAC stream, with the seek table (first holds the sample numbers,
 * second the byte offsets from the first frame, both long[]) and metadata found beside it.
 */
public final class StreamInfo {
    public final int minBlockSize;
    public final int maxBlockSize;
    public final int minFrameSize;
    public final int maxFrameSize;
    public final int sampleRate;
    public final int channelCount;
    public final int bitsPerSample;
    public final long totalSamples;
    public final ValueHolder seekTable;
    public final MediaMetadata metadata;

    /** Parses the 34-byte STREAMINFO block that starts at offset in data. */
    public StreamInfo(int offset, byte[] data) {
        BitReader reader = new BitReader(data.length, data);
        reader.setPosition(offset * 8);
        this.minBlockSize = reader.readBits(16);
        this.maxBlockSize = reader.readBits(16);
        this.minFrameSize = reader.readBits(24);
        this.maxFrameSize = reader.readBits(24);
        this.sampleRate = reader.readBits(20);
        this.channelCount = reader.readBits(3) + 1;
        this.bitsPerSample = reader.readBits(5) + 1;
        this.totalSamples = ((long) reader.readBits(4) << 32) | (reader.readBits(32) & 0xFFFFFFFFL);
        this.seekTable = null;
        this.metadata = null;
    }

    public StreamInfo(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize, int sampleRate, int channelCount,
            int bitsPerSample, long totalSamples, ValueHolder seekTable, MediaMetadata metadata) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitsPerSample = bitsPerSample;
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
        this.metadata = metadata;
    }

    /** The duration in microseconds, or Long.MIN_VALUE + 1 when the sample count is unknown. */
    public long getDurationUs() {
        return this.totalSamples == 0 ? -9223372036854775807L : this.totalSamples * 1000000L / this.sampleRate;
    }

    /**
     * The audio format, with streamMarkerAndInfoBlock (the "fLaC" marker and this block) as its
     * initialization data and id3Metadata, if any, added to the metadata.
     */
    public MediaFormat2 getFormat(byte[] streamMarkerAndInfoBlock, MediaMetadata id3Metadata) {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = "audio/flac";
        builder.maxInputSize = this.maxFrameSize > 0 ? this.maxFrameSize : -1;
        builder.channelCount = this.channelCount;
        builder.sampleRate = this.sampleRate;
        builder.initializationData = Collections.singletonList(streamMarkerAndInfoBlock);
        builder.metadata = this.metadata == null ? id3Metadata : this.metadata.withAll(id3Metadata);
        return new MediaFormat2(builder);
    }
}
