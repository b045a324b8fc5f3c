/*
 * Parses AC-4 sync frames from bytes that consume receives in pieces, which may end anywhere
 * inside a frame. state, bytesRead and lastByteWasAC carry progress from one call to the next. The
 * first 16 bytes of each frame are gathered in headerScratch and parsed for size and timing. They
 * are then passed to the output, and the rest of the frame is streamed after them. createTracks
 * must run before consume, since it sets output; seek drops any partial progress.
 */
package unnamed;

/**
 * Splits an AC-4 elementary stream into its sync frames and writes each frame as one key-frame
 * sample, timed from timeUs onwards (Long.MIN_VALUE + 1 leaves samples untimed and unwritten).
 * state: 0 looks for a sync word, 1 reads the 16-byte header, 2 copies the rest of the frame.
 */
public final class Ac4Reader {
    /**
     * Indexed by the 4-bit frame rate field. At 48000 Hz, index 0 gives 2002 samples, so
     * sampleDurationUs = 2002 * 1000000 / 48000 = 41708 after integer division.
     */
    private static final int[] SAMPLE_COUNT = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    public final int roleFlags;
    public final int trackType;
    public final String language;
    public final String containerMimeType;
    public final BitReader headerScratchBits;
    public final AtomReader headerScratch;
    public String formatId;
    public OggTrackOutput output;
    public int state;
    public int bytesRead;
    public boolean lastByteWasAC;
    public boolean hasCRC;
    public long sampleDurationUs;
    public MediaFormat2 format;
    public int sampleSize;
    public long timeUs;

    public Ac4Reader(int roleFlags, int trackType, String language, String containerMimeType) {
        this.roleFlags = roleFlags;
        this.trackType = trackType;
        this.language = language;
        this.containerMimeType = containerMimeType;
        this.headerScratchBits = new BitReader(16, new byte[16]);
        // Both readers share one 16-byte array, so the bytes copied in through headerScratch are
        // what parseHeader reads bit by bit.
        this.headerScratch = new AtomReader(this.headerScratchBits.data);
        this.timeUs = -9223372036854775807L;
    }

    public void seek() {
        this.state = 0;
        this.bytesRead = 0;
        this.lastByteWasAC = false;
        this.hasCRC = false;
        this.timeUs = -9223372036854775807L;
    }

    public void createTracks(Context3 extractorOutput, QuadNode idGenerator) {
        idGenerator.nextId();
        this.formatId = idGenerator.getFormatId();
        this.output = extractorOutput.track(idGenerator.trackId, this.trackType);
    }

    public void consume(AtomReader data) {
        while (data.bytesLeft() > 0) {
            switch (this.state) {
                case 0:
                    // skipToNextSync has already consumed the two sync bytes, so they are written
                    // back into the header buffer and reading resumes at offset 2.
                    if (skipToNextSync(data)) {
                        this.state = 1;
                        this.headerScratch.data[0] = (byte) 0xAC;
                        this.headerScratch.data[1] = (byte) (this.hasCRC ? 0x41 : 0x40);
                        this.bytesRead = 2;
                    }
                    break;
                case 1:
                    int headerBytes = Math.min(data.bytesLeft(), 16 - this.bytesRead);
                    data.readBytes(this.headerScratch.data, this.bytesRead, headerBytes);
                    this.bytesRead += headerBytes;
                    if (this.bytesRead == 16) {
                        parseHeader();
                        this.headerScratch.setPosition(0);
                        // The header is sent as the start of the sample. bytesRead stays at 16
                        // because sampleSize also counts the header.
                        this.output.sampleData(16, this.headerScratch);
                        this.state = 2;
                    }
                    break;
                default:
                    // Example: a 262-byte frame has 246 bytes left after its header, taken across
                    // as many calls as the data arrives in.
                    int bytesToRead = Math.min(data.bytesLeft(), this.sampleSize - this.bytesRead);
                    this.output.sampleData(bytesToRead, data);
                    this.bytesRead += bytesToRead;
                    if (this.bytesRead == this.sampleSize) {
                        if (this.timeUs != -9223372036854775807L) {
                            this.output.sampleMetadata(this.timeUs, 1, this.sampleSize, 0, null);
                            this.timeUs += this.sampleDurationUs;
                        }
                        this.state = 0;
                    }
                    break;
            }
        }
    }

    /** Consumes data up to and including the next sync word (0xAC40, or 0xAC41 with a CRC). */
    private boolean skipToNextSync(AtomReader data) {
        while (data.bytesLeft() > 0) {
            // lastByteWasAC persists between calls, so a sync word split across two consume calls
            // is still found.
            if (!this.lastByteWasAC) {
                this.lastByteWasAC = data.readUnsignedByte() == 0xAC;
                continue;
            }
            int secondByte = data.readUnsignedByte();
            // A second 0xAC may itself begin the sync word, so AC AC 40 matches on its last two
            // bytes.
            this.lastByteWasAC = secondByte == 0xAC;
            if (secondByte == 0x40 || secondByte == 0x41) {
                this.hasCRC = secondByte == 0x41;
                return true;
            }
        }
        return false;
    }

    /** Reads frame size, sample rate and sample count from the header, and sends a changed format. */
    private void parseHeader() {
        BitReader bits = this.headerScratchBits;
        bits.setPosition(0);
        int syncWord = bits.readBits(16);
        int frameSize = bits.readBits(16);
        int headerSize = 4;
        // 0xFFFF marks a 24-bit size field, which adds 3 header bytes. Example: a size field of
        // 256 gives 260 bytes, or 262 with the two CRC bytes that follow sync word 0xAC41.
        if (frameSize == 0xFFFF) {
            frameSize = bits.readBits(24);
            headerSize = 7;
        }
        frameSize += headerSize;
        if (syncWord == 0xAC41) {
            frameSize += 2;
        }
        int bitstreamVersion = bits.readBits(2);
        // Version 3 is followed by a variable-length field of 2-bit groups, each followed by a
        // continue bit. Reading it moves the position past the field.
        if (bitstreamVersion == 3) {
            int value = 0;
            while (true) {
                value += bits.readBits(2);
                if (!bits.readBit()) {
                    break;
                }
                value <<= 2;
            }
        }
        int sequenceCounter = bits.readBits(10);
        // Advances past the optional fields so the sample-rate bit is read at the right place.
        if (bits.readBit() && bits.readBits(3) > 0) {
            bits.skipBits(2);
        }
        int sampleRate = bits.readBit() ? 48000 : 44100;
        int frameRateIndex = bits.readBits(4);
        int sampleCount = 0;
        // At 44100 Hz only index 13 has a count (2048). Any other index leaves sampleCount at 0,
        // which gives a zero duration.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = SAMPLE_COUNT[frameRateIndex];
        } else if (sampleRate == 48000 && frameRateIndex < SAMPLE_COUNT.length) {
            sampleCount = SAMPLE_COUNT[frameRateIndex];
            // At 48000 Hz, some indices add one sample on certain frames according to
            // sequenceCounter % 5. For example, index 3 gives 1601 samples, or 1602 when the
            // remainder is 1, 3 or 4.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        }
        // A new format is sent only when none has been sent yet or the sample rate changes, since
        // the channel count and MIME type never vary.
        if (this.format == null || this.format.channelCount != 2 || this.format.sampleRate != sampleRate
                || !"audio/ac4".equals(this.format.sampleMimeType)) {
            FormatBuilder builder = new FormatBuilder();
            builder.id = this.formatId;
            builder.containerMimeType = this.containerMimeType;
            builder.sampleMimeType = "audio/ac4";
            builder.channelCount = 2;
            builder.sampleRate = sampleRate;
            builder.language = this.language;
            builder.roleFlags = this.roleFlags;
            this.format = new MediaFormat2(builder);
            this.output.format(this.format);
        }
        this.sampleSize = frameSize;
        this.sampleDurationUs = sampleCount * 1000000L / this.format.sampleRate;
    }
}
