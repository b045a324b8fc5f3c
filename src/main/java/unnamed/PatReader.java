/*
 * Reassembles PSI sections from packet payloads, where one section may span several packets or one
 * packet may hold several sections. A three-byte header gives the section length, the body is
 * copied into the growable sectionData buffer, and a section with the syntax indicator set must
 * give a CRC-32 of 0 over all its bytes. initialize and reset set waitingForPayloadStart, so
 * reading starts at a payload unit start; a bad CRC or stuffing also sends the reader back to
 * waiting.
 */
package unnamed;

/**
 * Puts together the PSI sections carried in the packets of one PID and hands each complete
 * section, whose CRC checks out, to the section reader without its CRC.
 */
public final class PatReader implements PayloadReader {
    private static final int[] CRC32_TABLE = new int[256];

    static {
        // Builds the table for a most-significant-bit-first CRC-32 with polynomial 0x04C11DB7, one
        // entry per byte value, so crc32 handles one byte per lookup.
        for (int i = 0; i < 256; i++) {
            int crc = i << 24;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
            CRC32_TABLE[i] = crc;
        }
    }

    public final ResultCallback4 reader;
    public final AtomReader sectionData;
    public int totalSectionLength;
    public int bytesRead;
    public boolean sectionSyntaxIndicator;
    public boolean waitingForPayloadStart;

    public PatReader(ResultCallback4 reader) {
        this.reader = reader;
        this.sectionData = new AtomReader(32);
    }

    @Override
    public void initialize(TimestampAdjuster timestampAdjuster, Context3 output, QuadNode idGenerator) {
        this.reader.onRequest(timestampAdjuster, output, idGenerator);
        this.waitingForPayloadStart = true;
    }

    @Override
    public void reset() {
        this.waitingForPayloadStart = true;
    }

    @Override
    public void consume(int flags, AtomReader data) {
        boolean payloadUnitStart = (flags & 1) != 0;
        int payloadStartPosition = -1;
        if (payloadUnitStart) {
            int payloadStartOffset = data.readUnsignedByte();
            // The first payload byte is a pointer: the new section starts that many bytes later,
            // after the tail of the previous section.
            payloadStartPosition = data.position + payloadStartOffset;
        }
        if (this.waitingForPayloadStart) {
            if (!payloadUnitStart) {
                return;
            }
            this.waitingForPayloadStart = false;
            data.setPosition(payloadStartPosition);
            this.bytesRead = 0;
        }
        while (data.bytesLeft() > 0) {
            if (this.bytesRead < 3) {
                // Table id 0xFF is stuffing: the rest of the packet holds no section.
                if (this.bytesRead == 0 && data.peekUnsignedByte() == 0xFF) {
                    this.waitingForPayloadStart = true;
                    return;
                }
                int headerBytesToRead = Math.min(data.bytesLeft(), 3 - this.bytesRead);
                data.readBytes(this.sectionData.data, this.bytesRead, headerBytesToRead);
                this.bytesRead += headerBytesToRead;
                if (this.bytesRead == 3) {
                    byte[] header = this.sectionData.data;
                    int secondHeaderByte = header[1] & 0xFF;
                    int thirdHeaderByte = header[2] & 0xFF;
                    this.sectionSyntaxIndicator = (secondHeaderByte & 0x80) != 0;
                    // The 12-bit section length counts the bytes after the third header byte, so 3
                    // is added. For the header bytes 0x00 0xB0 0x0D the syntax indicator is set
                    // and the total is 13 + 3 = 16.
                    this.totalSectionLength = (((secondHeaderByte & 0x0F) << 8) | thirdHeaderByte) + 3;
                    if (this.sectionData.capacity() < this.totalSectionLength) {
                        // The buffer grows to at least twice its size and at most 4098 bytes,
                        // which is the largest 12-bit length plus 3. header is kept in a local so
                        // that its three bytes can be written back after the reset.
                        this.sectionData.reset(Math.min(4098, Math.max(this.totalSectionLength, header.length * 2)));
                        System.arraycopy(header, 0, this.sectionData.data, 0, 3);
                    }
                }
            } else {
                int bodyBytesToRead = Math.min(data.bytesLeft(), this.totalSectionLength - this.bytesRead);
                data.readBytes(this.sectionData.data, this.bytesRead, bodyBytesToRead);
                this.bytesRead += bodyBytesToRead;
                if (this.bytesRead == this.totalSectionLength) {
                    if (this.sectionSyntaxIndicator) {
                        if (crc32(this.sectionData.data, this.totalSectionLength) != 0) {
                            this.waitingForPayloadStart = true;
                            return;
                        }
                        // The limit leaves out the last four bytes, the CRC, so the section reader
                        // sees only the section body.
                        this.sectionData.reset(this.totalSectionLength - 4);
                    } else {
                        this.sectionData.reset(this.totalSectionLength);
                    }
                    this.reader.onReceive(this.sectionData);
                    // bytesRead returns to 0, so on the next pass of the loop a further section in
                    // the same packet is read, or stuffing is detected.
                    this.bytesRead = 0;
                }
            }
        }
    }

    /** The MPEG-2 CRC-32 of the first length bytes; 0 for a section that ends with its own CRC. */
    private static int crc32(byte[] bytes, int length) {
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < length; i++) {
            crc = (crc << 8) ^ CRC32_TABLE[((crc >>> 24) ^ (bytes[i] & 0xFF)) & 0xFF];
        }
        return crc;
    }
}
