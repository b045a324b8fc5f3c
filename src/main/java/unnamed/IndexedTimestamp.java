/*
 * Holds an int code and a long timestamp, built directly or by reading an 8-byte header from an
 * extractor input.
 */
package unnamed;

public final class IndexedTimestamp {
    public final int code;
    public final long timestamp;
    /** For a trailer record, made with timestamp first: where it starts and its length. */
    public long offset;
    public int size;

    public IndexedTimestamp(long j, int i) {
        this.timestamp = j;
        this.code = i;
        // The same two numbers are also copied into offset and size; the other constructor leaves
        // those at 0.
        this.offset = j;
        this.size = i;
    }

    public static IndexedTimestamp read(ExtractorInput extractorInput, ParsableByteArray parsableByteArray) {
        // Reads exactly 8 bytes into the start of the scratch array and rewinds it. It then takes
        // a signed 4-byte int as code and an unsigned 4-byte value as timestamp, which selects the
        // (int, long) constructor.
        extractorInput.readFully(0, 8, parsableByteArray.data);
        parsableByteArray.setPosition(0);
        return new IndexedTimestamp(parsableByteArray.readInt(), parsableByteArray.readUnsignedInt());
    }

    public IndexedTimestamp(int i, long j) {
        this.code = i;
        this.timestamp = j;
    }
}
