/*
 * Serves two roles chosen by mode. In modes 0 and 1 each object is one 64-bit word of a growable
 * bit list: an index below 64 lives in bits, and any larger index is handed to child as index -
 * 64, so every bit operation recurses down the chain. insertBit and removeBit carry a bit across
 * each word boundary so the list stays contiguous. In the wrapping modes the ExtractorInput and
 * ExtractorOutput methods forward to child, and the position and length getters subtract bits as a
 * starting offset. The bit methods cast child to BitSetInput, and the forwarding methods cast it
 * to ExtractorInput or ExtractorOutput, so callers must use the methods that match the mode.
 */
package unnamed;

// Modes 0 and 1 act as a chain of 64-bit buckets; the other modes forward to a wrapped input or output.
public final class BitSetInput implements ExtractorInput, ExtractorOutput {
    /**
     * Set once. Among the bit-list methods it matters only in ensureChild, where a mode-0 node
     * appends mode-0 nodes and every other mode appends mode-1 nodes, and in toString, which
     * prints the chain only for modes 0 and 1.
     */
    public final int mode;
    /**
     * In bit-list modes, this node's 64 bits, with index 0 as the lowest bit. After the
     * ExtractorInput constructor, it is the start offset subtracted from the wrapped position,
     * peek position and length.
     */
    public long bits;
    /**
     * The next node in bit-list modes (null at the end of the chain), or the wrapped object in the
     * forwarding modes.
     */
    public Object child;

    public BitSetInput(ExtractorInput source, long start) {
        this.mode = 4;
        this.child = source;
        // Requiring the source to already be at or past start keeps getPosition non-negative right
        // after construction.
        Preconditions2.checkArgument(source.getPosition() >= start);
        this.bits = start;
    }

    /**
     * In bit-list modes, value becomes the first 64-bit word and child the rest of the chain.
     */
    public BitSetInput(int mode, long value, Object child) {
        this.mode = mode;
        this.bits = value;
        this.child = child;
    }

    public BitSetInput(ByteSource source) {
        this.mode = 2;
        this.child = source;
        this.bits = 262144L;
    }

    /**
     * A single empty node with no child; nodes are added later only through ensureChild.
     */
    public BitSetInput(int mode) {
        this.mode = mode;
        this.bits = 0L;
    }

    @Override
    public OggTrackOutput trackOutput(int id, int type) {
        return ((ExtractorOutput) this.child).trackOutput(id, type);
    }

    @Override
    public void readFromOffset(int position, int length, byte[] buffer) {
        ((ExtractorInput) this.child).readFromOffset(position, length, buffer);
    }

    @Override
    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((ExtractorInput) this.child).peekFully(buffer, 0, length, allowEndOfInput);
    }

    @Override
    public void setOutputListener(final TimeSource listener) {
        ((ExtractorOutput) this.child).setOutputListener(
                new ForwardingListener(this, listener, listener));
    }

    @Override
    public void resetPeekPosition() {
        ((ExtractorInput) this.child).resetPeekPosition();
    }

    @Override
    public void skipFully(int length) {
        ((ExtractorInput) this.child).skipFully(length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws AssetDataSourceException, UdpDataSourceException,
            HttpDataSourceException, RawResourceDataSourceException, FileDataSourceException,
            ContentDataSourceException {
        return ((ExtractorInput) this.child).read(buffer, offset, length);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        ((ExtractorInput) this.child).readFully(buffer, offset, length);
    }

    @Override
    public int peekBytes(int i, int readLength, byte[] buffer) {
        return ((ExtractorInput) this.child).peekBytes(i, readLength, buffer);
    }

    @Override
    public long getLength() {
        // Length and positions are reported relative to the offset. For example, a wrapped
        // position of 1000 with bits 200 reads as 800.
        return ((ExtractorInput) this.child).getLength() - this.bits;
    }

    @Override
    public long getPosition() {
        return ((ExtractorInput) this.child).getPosition() - this.bits;
    }

    @Override
    public boolean advanceIfAvailable(int length, boolean allowEndOfInput) {
        return ((ExtractorInput) this.child).advanceIfAvailable(length, true);
    }

    @Override
    public boolean readOptionalFully(byte[] bArr, int i, int i2, boolean z) {
        return ((ExtractorInput) child).readOptionalFully(bArr, i, i2, z);
    }

    @Override
    public long getPeekPosition() {
        return ((ExtractorInput) this.child).getPeekPosition() - this.bits;
    }

    @Override
    public void resetInput() {
        ((ExtractorOutput) this.child).resetInput();
    }

    @Override
    public int getBufferedPosition() {
        return ((ExtractorInput) this.child).getBufferedPosition();
    }

    @Override
    public void advancePeek(int length) {
        ((ExtractorInput) this.child).advancePeek(length);
    }

    /**
     * Unlike setBit, this never grows the chain, so an index beyond the last node is ignored. The
     * two switch branches are identical.
     */
    public void clearBit(int i) {
        switch (this.mode) {
            case 0:
                if (i < 64) {
                    this.bits &= ~(1L << i);
                    break;
                } else if ((BitSetInput) this.child != null) {
                    ((BitSetInput) this.child).clearBit(i - 64);
                    break;
                }
                break;
            default:
                if (i < 64) {
                    this.bits &= ~(1L << i);
                    break;
                } else if ((BitSetInput) this.child != null) {
                    ((BitSetInput) this.child).clearBit(i - 64);
                    break;
                }
                break;
        }
    }

    /**
     * Counts set bits with an index below i across the chain. Below 64 it masks this word with (1L
     * << i) - 1; otherwise it counts the whole word and recurses with i - 64. For example, bits
     * 0b1011 with i 2 gives mask 0b11 and a count of 2, and i 0 gives mask 0 and a count of 0.
     */
    public int countBitsBefore(int i) {
        BitSetInput bitSetInput;
        switch (this.mode) {
            case 0:
                bitSetInput = (BitSetInput) this.child;
                if (bitSetInput == null) {
                    if (i >= 64) {
                        return Long.bitCount(this.bits);
                    }
                    return Long.bitCount(((1L << i) - 1L) & this.bits);
                } else if (i < 64) {
                    return Long.bitCount(this.bits & ((1L << i) - 1L));
                } else {
                    return bitSetInput.countBitsBefore(i - 64) + Long.bitCount(this.bits);
                }
            default:
                bitSetInput = (BitSetInput) this.child;
                if (bitSetInput == null) {
                    if (i >= 64) {
                        return Long.bitCount(this.bits);
                    }
                    return Long.bitCount(((1L << i) - 1L) & this.bits);
                } else if (i < 64) {
                    return Long.bitCount(this.bits & ((1L << i) - 1L));
                } else {
                    return bitSetInput.countBitsBefore(i - 64) + Long.bitCount(this.bits);
                }
        }
    }

    /**
     * Appends an empty next node when none exists. Every method that reads or writes past this
     * word calls it first.
     */
    public void ensureChild() {
        switch (this.mode) {
            case 0:
                if (((BitSetInput) this.child) == null) {
                    this.child = new BitSetInput(0);
                    return;
                }
                return;
            default:
                if (((BitSetInput) this.child) == null) {
                    this.child = new BitSetInput(1);
                    return;
                }
                return;
        }
    }

    /**
     * Because ensureChild runs at each hop, reading an index far past the end allocates empty
     * nodes up to that index and then returns false.
     */
    public boolean getBit(int i) {
        boolean z;
        switch (this.mode) {
            case 0:
                if (i >= 64) {
                    ensureChild();
                    z = ((BitSetInput) this.child).getBit(i - 64);
                } else if ((this.bits & (1L << i)) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                return z;
            default:
                if (i >= 64) {
                    ensureChild();
                    z = ((BitSetInput) this.child).getBit(i - 64);
                } else if ((this.bits & (1L << i)) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                return z;
        }
    }

    /**
     * Inserts a bit at index i and shifts every bit at i or above up by one across the whole
     * chain.
     */
    public void insertBit(int i, boolean z) {
        boolean z2;
        switch (this.mode) {
            case 0:
                if (i >= 64) {
                    ensureChild();
                    ((BitSetInput) this.child).insertBit(i - 64, z);
                } else {
                    long j2 = this.bits;
                    // The shift below pushes bit 63 out of this word, so it is saved here as the
                    // carry for the next node.
                    if ((Long.MIN_VALUE & j2) != 0) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    long j3 = (1L << i) - 1L;
                    // Keeps the bits below i and moves the bits from i upward left by one, leaving
                    // a zero at i. For example, bits 0b1010 with i 1 gives j3 0b1, a low part of 0
                    // and a high part of 0b10100; inserting true then yields 0b10110.
                    this.bits = ((j2 & j3) | ((j2 & (~j3)) << 1));
                    if (z) {
                        setBit(i);
                    } else {
                        clearBit(i);
                    }
                    // The carry goes in at index 0 of the child, which shifts that node in turn. A
                    // new node is appended only when the carried bit is set, so a zero carry off
                    // the last node does not grow the chain.
                    if (z2 || ((BitSetInput) this.child) != null) {
                        ensureChild();
                        ((BitSetInput) this.child).insertBit(0, z2);
                    }
                }
                return;
            default:
                if (i >= 64) {
                    ensureChild();
                    ((BitSetInput) this.child).insertBit(i - 64, z);
                } else {
                    long j4 = this.bits;
                    if ((Long.MIN_VALUE & j4) != 0) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    long j5 = (1L << i) - 1L;
                    this.bits = ((j4 & j5) | ((j4 & (~j5)) << 1));
                    if (z) {
                        setBit(i);
                    } else {
                        clearBit(i);
                    }
                    if (z2 || ((BitSetInput) this.child) != null) {
                        ensureChild();
                        ((BitSetInput) this.child).insertBit(0, z2);
                    }
                }
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                if ((BitSetInput) this.child == null) {
                    return Long.toBinaryString(this.bits);
                }
                // The child's text comes first, so higher-indexed words appear on the left,
                // separated by xx. Long.toBinaryString drops leading zeros, so the printed words
                // vary in width.
                return ((BitSetInput) this.child).toString() + "xx" + Long.toBinaryString(this.bits);
            case 1:
                if ((BitSetInput) this.child == null) {
                    return Long.toBinaryString(this.bits);
                }
                return ((BitSetInput) this.child).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }

    /**
     * Removes the bit at index i, returns its old value, and shifts every higher bit down by one.
     */
    public boolean removeBit(int i) {
        boolean z;
        switch (this.mode) {
            case 0:
                if (i >= 64) {
                    ensureChild();
                    // If the chain is shorter than i, empty nodes are appended on the way, and the
                    // removal then returns false.
                    return ((BitSetInput) this.child).removeBit(i - 64);
                }
                long mask = 1L << i;
                long j2 = this.bits;
                if ((j2 & mask) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                // Clearing the removed bit first matters. After the rotation that zero lands at i
                // - 1, or at 63 when i is 0, so it cannot corrupt the kept low bits, and bit 63
                // always comes out zero.
                long j3 = j2 & (~mask);
                this.bits = j3;
                // Example: bits 0b10110 with i 2 gives mask 0b100 and a result of true. Clearing
                // leaves 0b10010; the low part is 0b10, and the high part 0b10000 rotates to
                // 0b1000, giving 0b1010.
                long lowMask = mask - 1L;
                // Keep the lower bits and shift the upper bits down by one
                this.bits = (j3 & lowMask) | Long.rotateRight((~lowMask) & j3, 1);
                // Refills bit 63 from the child's bit 0 and then removes that bit from the child,
                // which cascades down the chain. An emptied last node stays attached.
                if (((BitSetInput) this.child) != null) {
                    if (((BitSetInput) this.child).getBit(0)) {
                        setBit(63);
                    }
                    ((BitSetInput) this.child).removeBit(0);
                }
                return z;
            default:
                if (i >= 64) {
                    ensureChild();
                    return ((BitSetInput) this.child).removeBit(i - 64);
                }
                long mask2 = 1L << i;
                long j4 = this.bits;
                if ((j4 & mask2) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                long j5 = j4 & (~mask2);
                this.bits = j5;
                long lowMask2 = mask2 - 1L;
                this.bits = (j5 & lowMask2) | Long.rotateRight((~lowMask2) & j5, 1);
                if (((BitSetInput) this.child) != null) {
                    if (((BitSetInput) this.child).getBit(0)) {
                        setBit(63);
                    }
                    ((BitSetInput) this.child).removeBit(0);
                }
                return z;
        }
    }

    public void insert(int i, boolean z) {
        insertBit(i, z);
    }

    public boolean remove(int i) {
        return removeBit(i);
    }

    /**
     * Zeroes each node's word but keeps every node attached, so the chain length does not change.
     */
    public void clearAll() {
        switch (this.mode) {
            case 0:
                this.bits = 0;
                if (((BitSetInput) this.child) != null) {
                    ((BitSetInput) this.child).clearAll();
                    return;
                }
                return;
            default:
                this.bits = 0;
                if (((BitSetInput) this.child) != null) {
                    ((BitSetInput) this.child).clearAll();
                    return;
                }
                return;
        }
    }

    /**
     * Sets bit i and appends nodes as needed. For example, index 130 lands in the third node as
     * bit 2.
     */
    public void setBit(int i) {
        switch (this.mode) {
            case 0:
                if (i >= 64) {
                    ensureChild();
                    ((BitSetInput) this.child).setBit(i - 64);
                } else {
                    this.bits = (1L << i) | this.bits;
                }
                return;
            default:
                if (i >= 64) {
                    ensureChild();
                    ((BitSetInput) this.child).setBit(i - 64);
                } else {
                    this.bits = (1L << i) | this.bits;
                }
                return;
        }
    }
}
