package unnamed;

/** Reads bit fields, most significant bit first, from a byte array up to byteLimit. */
public final class BitReader {
    public byte[] data;
    public int byteOffset;
    public int bitOffset;
    public int byteLimit;

    public BitReader(int byteLimit, byte[] data) {
        this(0, byteLimit, data);
    }

    public BitReader(int byteOffset, int byteLimit, byte[] data) {
        this.data = data;
        this.byteOffset = byteOffset;
        this.byteLimit = byteLimit;
    }

    public int bitsLeft() {
        return (this.byteLimit - this.byteOffset) * 8 - this.bitOffset;
    }

    public int getPosition() {
        return this.byteOffset * 8 + this.bitOffset;
    }

    /** Returns the byte offset; the reader must be at a byte boundary. */
    public int getBytePosition() {
        Preconditions2.checkState(this.bitOffset == 0);
        return this.byteOffset;
    }

    public void setPosition(int position) {
        this.byteOffset = position / 8;
        this.bitOffset = position - this.byteOffset * 8;
        assertValidOffset();
    }

    public boolean readBit() {
        boolean value = (this.data[this.byteOffset] & (0x80 >> this.bitOffset)) != 0;
        skipBit();
        return value;
    }

    public void skipBit() {
        if (++this.bitOffset == 8) {
            this.bitOffset = 0;
            this.byteOffset++;
        }
        assertValidOffset();
    }

    /** Reads up to 32 bits as an int. */
    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        this.byteOffset += numBytes;
        this.bitOffset += numBits - numBytes * 8;
        if (this.bitOffset > 7) {
            this.byteOffset++;
            this.bitOffset -= 8;
        }
        assertValidOffset();
    }

    public void skipBytes(int length) {
        Preconditions2.checkState(this.bitOffset == 0);
        this.byteOffset += length;
        assertValidOffset();
    }

    /** Copies length bytes into buffer; the reader must be at a byte boundary. */
    public void readBytes(int length, byte[] buffer) {
        Preconditions2.checkState(this.bitOffset == 0);
        System.arraycopy(this.data, this.byteOffset, buffer, 0, length);
        this.byteOffset += length;
        assertValidOffset();
    }

    /** Moves to the start of the next byte unless already at one. */
    public void alignToByte() {
        if (this.bitOffset != 0) {
            this.bitOffset = 0;
            this.byteOffset++;
            assertValidOffset();
        }
    }

    /** Requires the bits read so far to end within the data. */
    public void finish() {
        assertValidOffset();
    }

    private void assertValidOffset() {
        Preconditions2.checkState(this.byteOffset >= 0
                && (this.byteOffset < this.byteLimit || (this.byteOffset == this.byteLimit && this.bitOffset == 0)));
    }
}
