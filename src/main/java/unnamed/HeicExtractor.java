/*
 * Scans an image file's top-level boxes for one box type and publishes an "image/heic" track whose
 * metadata records where that box sits. It then hands the box's contents to a nested BoxExtractor
 * that reads through an input offset by the box start. read is a state machine: 0 reads a box
 * header, 1 skips a box that does not match, 2 sniffs and initialises the nested extractor, 3
 * delegates to it, and 4 is finished. Seeking to 0 restarts the header scan, while other positions
 * reach the nested extractor only in state 3.
 */
package unnamed;

import java.util.Objects;

public final class HeicExtractor implements MediaExtractor2 {
    /**
     * Full box size including its header, taken from the 32-bit size or the 64-bit extended size.
     */
    public long atomSize;
    public int atomType;
    public BitSetInput atomReader;
    public BoxExtractor subExtractor;
    public Context3 output;
    public DataReader input;
    /**
     * Sixteen bytes: the 8-byte header plus room for an optional 64-bit size.
     */
    public final AtomReader scratch = new AtomReader(16);
    /**
     * Header bytes consumed for the current box: 0 means a new header must be read, otherwise 8 or
     * 16.
     */
    public int headerSize;
    public int state = 0;
    /**
     * Stream position just after the matching box's header, or -1 until that box is found.
     */
    public long atomStart = -1;

    @Override
    public final boolean sniff(DataReader input) {
        return AnnotatedBase.probe((DefaultExtractorInput) input, true);
    }

    @Override
    public final void init(Context3 output) {
        this.output = output;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // A seek to 0 restarts the scan and drops the nested extractor so that state 2 builds a
        // new one.
        if (position == 0) {
            this.state = 0;
            this.headerSize = 0;
            this.atomStart = -1L;
            if (this.subExtractor != null) {
                this.subExtractor = null;
                return;
            }
            return;
        }
        if (this.state == 3) {
            this.subExtractor.seek(position, timeUs);
        }
    }

    @Override
    public final void release() {
        if (this.subExtractor != null) {
            this.subExtractor = null;
        }
    }

    @Override
    public final int read(DataReader input, LongHolder seekPosition) throws ParsingException {
        int outIndex;
        while (true) {
            switch (this.state) {
                case 0:
                    if (this.headerSize == 0) {
                        // A false result here means input ended cleanly at a box boundary, so
                        // tracks are closed out and the extractor finishes.
                        if (!input.readOptionalFully(this.scratch.data, 0, 8, true)) {
                            this.output.endTracks();
                            this.output.setSeekMap(new LongRangeBase(-9223372036854775807L));
                            this.state = 4;
                            return -1;
                        }
                        this.headerSize = 8;
                        this.scratch.setPosition(0);
                        this.atomSize = this.scratch.readUnsignedInt();
                        this.atomType = this.scratch.readInt();
                    }
                    // A size field of 1 means a 64-bit size follows the header. It is read into
                    // bytes 8 to 15, and readLong continues from position 8, where the two 4-byte
                    // reads stopped, giving a 16-byte header.
                    if (this.atomSize == 1) {
                        input.readFully(this.scratch.data, 8, 8);
                        this.headerSize += 8;
                        this.atomSize = this.scratch.readLong();
                    }
                    // box type 'mpvd'
                    if (this.atomType == 1836086884) {
                        this.atomStart = input.getPosition();
                        // Records the header start, the payload start and the payload length. For
                        // example, a 1000-byte box at offset 100 with an 8-byte header gives
                        // atomStart 108, a header start of 100 and a payload of 992.
                        ImageItem imageItem = new ImageItem(0L, this.atomStart - this.headerSize, -9223372036854775807L, this.atomStart, this.atomSize - this.headerSize);
                        OggTrackOutput track = this.output.track(1024, 4);
                        FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.sampleMimeType = MimeTypes.normalize("image/heic");
                        formatBuilder.metadata = new MediaMetadata(new MetadataItem[]{imageItem});
                        track.setFormat(new MediaFormat2(formatBuilder));
                        this.state = 2;
                        break;
                    } else {
                        this.state = 1;
                        break;
                    }
                case 1:
                    // Skips the rest of the box, which is atomSize minus the header bytes already
                    // read, then returns to header reading.
                    input.skipFully((int) (this.atomSize - this.headerSize));
                    this.headerSize = 0;
                    this.state = 0;
                    break;
                case 2:
                    if (this.subExtractor == null) {
                        this.subExtractor = new BoxExtractor(CacheConfig.DEFAULT, 8);
                    }
                    // The nested extractor sees positions relative to atomStart, so the box
                    // contents look like a file of their own.
                    this.atomReader = new BitSetInput((ExtractorInput) input, this.atomStart);
                    if (this.subExtractor.sniff(this.atomReader)) {
                        this.subExtractor.init(new BitSetInput(5, this.atomStart, Objects.requireNonNull(this.output)));
                        this.state = 3;
                        break;
                    } else {
                        this.output.endTracks();
                        this.output.setSeekMap(new LongRangeBase(-9223372036854775807L));
                        this.state = 4;
                        return -1;
                    }
                case 3:
                    // Rebuilds the offset wrapper whenever the caller passes a different input
                    // object, for example after a seek.
                    if (this.atomReader == null || input != this.input) {
                        this.input = input;
                        this.atomReader = new BitSetInput((ExtractorInput) input, this.atomStart);
                    }
                    outIndex = this.subExtractor.read(this.atomReader, seekPosition);
                    // A result of 1 leaves seekPosition relative to the box, so atomStart is added
                    // to make it an absolute position.
                    if (outIndex == 1) {
                        seekPosition.value += this.atomStart;
                    }
                    return outIndex;
                case 4:
                    return -1;
                default:
                    Failures.illegalState();
                    return 0;
            }
        }
    }
}
