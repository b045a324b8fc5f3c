package unnamed;

/**
 * Splits the payloads of one PID into PES packets (ISO/IEC 13818-1 2.4.3.6) and hands their
 * bodies to an elementary stream reader. state: 0 finding a header, 1 reading the 9-byte header,
 * 2 reading the header extension, 3 reading the body. version is the body size left, -1 when the
 * packet does not state its length.
 */
public final class PesStreamReader implements PayloadReader {
    public final ElementaryStreamReader reader;
    public final byte[] header = new byte[10];
    public int state;
    public int bytesRead;
    public TimestampAdjuster timestampAdjuster;
    public boolean ptsFlag;
    public boolean dtsFlag;
    public boolean seenFirstDts;
    public int extendedHeaderLength;
    public int version;
    public boolean dataAlignment;
    public long timeUs;

    public PesStreamReader(ElementaryStreamReader reader) {
        this.reader = reader;
    }

    @Override
    public void initialize(TimestampAdjuster timestampAdjuster, Context3 output, QuadNode idGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        this.reader.createTracks(output, idGenerator);
    }

    @Override
    public void reset() {
        this.state = 0;
        this.bytesRead = 0;
        this.seenFirstDts = false;
        this.reader.seek();
    }

    @Override
    public void consume(int flags, AtomReader data) {
        if ((flags & 1) != 0) {
            // A new packet starts: a body of unstated length ends here.
            if (this.state == 3) {
                this.reader.packetFinished();
            }
            setState(1);
        }
        while (data.bytesLeft() > 0) {
            switch (this.state) {
                case 0:
                    data.skipBytes(data.bytesLeft());
                    break;
                case 1:
                    if (continueRead(data, this.header, 9)) {
                        setState(parseHeader() ? 2 : 0);
                    }
                    break;
                case 2: {
                    int readLength = Math.min(10, this.extendedHeaderLength);
                    if (continueRead(data, this.header, readLength)
                            && continueRead(data, null, this.extendedHeaderLength)) {
                        parseHeaderExtension();
                        this.reader.packetStarted(this.timeUs, this.dataAlignment ? 4 : 0);
                        setState(3);
                    }
                    break;
                }
                default: {
                    int readLength = data.bytesLeft();
                    int padding = this.version == -1 ? 0 : readLength - this.version;
                    if (padding > 0) {
                        readLength -= padding;
                        data.setLimit(data.getPosition() + readLength);
                    }
                    this.reader.consume(data);
                    if (this.version != -1) {
                        this.version -= readLength;
                        if (this.version == 0) {
                            this.reader.packetFinished();
                            setState(1);
                        }
                    }
                    break;
                }
            }
        }
    }

    private void setState(int state) {
        this.state = state;
        this.bytesRead = 0;
    }

    /** Reads until bytesRead reaches targetLength; a null target skips the bytes. */
    private boolean continueRead(AtomReader source, byte[] target, int targetLength) {
        int count = Math.min(source.bytesLeft(), targetLength - this.bytesRead);
        if (count <= 0) {
            return true;
        }
        if (target == null) {
            source.skipBytes(count);
        } else {
            source.readBytes(target, this.bytesRead, count);
        }
        this.bytesRead += count;
        return this.bytesRead == targetLength;
    }

    private boolean parseHeader() {
        byte[] h = this.header;
        // packet_start_code_prefix 0x000001
        if (h[0] != 0 || h[1] != 0 || h[2] != 1) {
            this.version = -1;
            return false;
        }
        int packetLength = (h[4] & 0xFF) << 8 | (h[5] & 0xFF);
        this.dataAlignment = (h[6] & 0x04) != 0;
        this.ptsFlag = (h[7] & 0x80) != 0;
        this.dtsFlag = (h[7] & 0x40) != 0;
        this.extendedHeaderLength = h[8] & 0xFF;
        // PES_packet_length counts from after itself, so the body is that less the 3 header
        // bytes after it and the extension.
        this.version = packetLength == 0 ? -1 : packetLength - 3 - this.extendedHeaderLength;
        return true;
    }

    private void parseHeaderExtension() {
        this.timeUs = -9223372036854775807L;
        if (this.ptsFlag) {
            long pts = readTimestamp(0);
            if (!this.seenFirstDts && this.dtsFlag) {
                // The first DTS fixes the adjuster's offset, so B-frame PTS values come out
                // after it.
                this.timestampAdjuster.toPts(readTimestamp(5));
                this.seenFirstDts = true;
            }
            this.timeUs = this.timestampAdjuster.toPts(pts);
        }
    }

    /** A 33-bit 90 kHz timestamp in the 5 bytes at offset, with its marker bits. */
    private long readTimestamp(int offset) {
        byte[] h = this.header;
        return ((long) (h[offset] & 0x0E) << 29)
                | (long) (h[offset + 1] & 0xFF) << 22
                | (long) (h[offset + 2] & 0xFE) << 14
                | (long) (h[offset + 3] & 0xFF) << 7
                | (long) (h[offset + 4] & 0xFF) >> 1;
    }
}
