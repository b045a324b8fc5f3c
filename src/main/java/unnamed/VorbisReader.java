/*
 * Ogg payload reader that builds a StreamInfo from the first packet and later replaces it with a
 * copy carrying a seek table. On the first packet starting with byte -1 it hands out the seeker
 * and ends header reading. headerSetup and seeker persist across calls, and reset(true) clears
 * both so the next stream starts again.
 */
package unnamed;

import java.util.Arrays;

public final class VorbisReader extends OggPayloadReaderBase {
    public StreamInfo headerSetup;
    public BufferSegment seeker;

    @Override
    public final long getDurationUs(final AtomReader rm) {
        final byte[] data = rm.data;
        // Only packets whose first byte is 0xFF are measured; all others give -1.
        if (data[0] == -1) {
            // The high nibble of byte 2 is checked; 0x6A gives 6. For 6 or 7, 4 bytes and a
            // UTF-8-style coded number are skipped before readBlockSize reads from rm.
            final int n = (data[2] & 0xFF) >> 4;
            if (n == 6 || n == 7) {
                rm.skipBytes(4);
                rm.readUtf8Long();
            }
            final int blockSize = PermissionChecker.readBlockSize(n, rm);
            // Rewinds rm to position 0 once the value has been read.
            rm.setPosition(0);
            return blockSize;
        }
        return -1L;
    }

    @Override
    public final boolean readHeaders(final AtomReader rm, final long position, final CacheHolder cacheHolder) {
        final byte[] data = rm.data;
        final StreamInfo headerSetup = this.headerSetup;
        if (headerSetup == null) {
            // The first packet sets headerSetup and the format, which is parsed from byte 9 up to
            // the limit. true means more headers follow.
            final FormatBuilder format = (this.headerSetup = new StreamInfo(17, data)).getFormat(Arrays.copyOfRange(data, 9, rm.limit), null).buildUpon();
            format.sampleMimeType = MimeTypes.normalize("audio/ogg");
            cacheHolder.format = new MediaFormat2(format);
            return true;
        }
        final byte n = data[0];
        // Only the low seven bits are compared, so 0x83 also counts as type 3.
        if ((n & 0x7F) == 0x3) {
            final ValueHolder seekTable = IntParser.readSeekTable(rm);
            // Every StreamInfo field is copied unchanged except the seek table.
            final StreamInfo updated = new StreamInfo(headerSetup.minBlockSize, headerSetup.maxBlockSize, headerSetup.minFrameSize,
                    headerSetup.maxFrameSize, headerSetup.sampleRate, headerSetup.channelCount,
                    headerSetup.bitsPerSample, headerSetup.totalSamples, seekTable, headerSetup.metadata);
            this.headerSetup = updated;
            final BufferSegment seeker = new BufferSegment();
            seeker.key = updated;
            seeker.owner = seekTable;
            // -1 marks the start time and position as unknown until the first audio packet
            // arrives.
            seeker.startTime = -1L;
            seeker.position = -1L;
            this.seeker = seeker;
            return true;
        }
        // The first audio packet stamps the seeker with its position and publishes it if one
        // exists. false ends header reading.
        if (n == -1) {
            final BufferSegment seeker2 = this.seeker;
            if (seeker2 != null) {
                seeker2.startTime = position;
                cacheHolder.seeker = seeker2;
            }
            ((MediaFormat2)cacheHolder.format).getClass();
            return false;
        }
        // Any other packet is skipped and header reading continues.
        return true;
    }

    @Override
    public final void reset(final boolean b) {
        super.reset(b);
        if (b) {
            this.headerSetup = null;
            this.seeker = null;
        }
    }
}
