/*
 * Encodes header lists into an HPACK block written to out. encodeHeaders first emits any pending
 * table-size updates. For each header it then looks for a full or name-only match in the static
 * table and the dynamic table, and writes either an indexed field, a literal with or without
 * indexing, or a literal with a new name. The dynamic table array fills from the end toward the
 * front: live entries occupy headIndex+1 to the end, newest first. insert and evict keep
 * entryCount and dynamicTableSize, the sum of entry sizes, within maxDynamicTableSize.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class HpackEncoder {
    /**
     * When true, the next encodeHeaders call emits size-update instructions before any header.
     */
    public boolean tableSizeUpdatePending;
    public int entryCount;
    public int dynamicTableSize;
    public final Buffer2 out;
    /**
     * Smallest table size to announce; Integer.MAX_VALUE is its reset value and means none.
     */
    public int smallestUpdate;
    public int maxDynamicTableSize;
    public HeaderEntry[] dynamicTable;
    public int headIndex;

    public HpackEncoder(Buffer2 buffer2) {
        this.out = buffer2;
        this.smallestUpdate = Integer.MAX_VALUE;
        this.maxDynamicTableSize = 4096;
        this.dynamicTable = new HeaderEntry[8];
        // An empty table has headIndex on the last slot, so the first insert lands there.
        this.headIndex = this.dynamicTable.length - 1;
    }

    /**
     * Drops the oldest entries, starting from the array's end, until at least bytesToRecover bytes
     * are freed. The survivors then shift toward the end to close the gap. Example: with entries
     * in slots 5..7 and the entry at 7 freeing enough, evictedHeaders is 1, slots 5..6 move to
     * 6..7, and headIndex goes from 4 to 5.
     */
    public final void evict(int bytesToRecover) {
        // A zero or negative amount means the new entry already fits.
        if (bytesToRecover > 0) {
            int j = this.dynamicTable.length - 1;
            int evictedHeaders = 0;
            while (j >= this.headIndex && bytesToRecover > 0) {
                HeaderEntry evicted = this.dynamicTable[j];
                bytesToRecover -= evicted.size;
                dynamicTableSize -= evicted.size;
                --entryCount;
                ++evictedHeaders;
                --j;
            }
            System.arraycopy(this.dynamicTable, this.headIndex + 1, this.dynamicTable,
                    this.headIndex + 1 + evictedHeaders, entryCount);
            int from = this.headIndex + 1;
            Arrays.fill(this.dynamicTable, from, from + evictedHeaders, null);
            this.headIndex += evictedHeaders;
        }
    }

    public final void insert(HeaderEntry headerEntry) {
        int headerSize = headerEntry.size;
        // An entry larger than the whole table cannot be stored, so the table is emptied and the
        // entry is not added.
        if (headerSize > maxDynamicTableSize) {
            ArrayUtil.fillNulls(0, this.dynamicTable.length, this.dynamicTable);
            headIndex = this.dynamicTable.length - 1;
            entryCount = 0;
            this.dynamicTableSize = 0;
            return;
        }
        // Frees exactly the overflow; for example, size 4000 plus an entry of 200 against a max of
        // 4096 evicts at least 104 bytes.
        this.evict(this.dynamicTableSize + headerSize - this.maxDynamicTableSize);
        // Doubles the array and copies the old contents into the back half, keeping end-relative
        // positions. With 8 full slots, headIndex is -1 before and 7 in the new 16-slot array.
        if (entryCount + 1 > this.dynamicTable.length) {
            HeaderEntry[] n = new HeaderEntry[this.dynamicTable.length * 2];
            System.arraycopy(this.dynamicTable, 0, n, this.dynamicTable.length, this.dynamicTable.length);
            headIndex = this.dynamicTable.length - 1;
            this.dynamicTable = n;
        }
        // Storing at headIndex and then decrementing keeps the newest entry at headIndex+1.
        this.dynamicTable[headIndex--] = headerEntry;
        ++entryCount;
        dynamicTableSize += headerSize;
    }

    /**
     * Writes input as a prefix integer. n is the largest value the prefix holds and n2 holds flag
     * bits ORed into the first byte. Values below n fit in the prefix. Otherwise the prefix is
     * filled with n, and the remainder follows in 7-bit groups, lowest first, with bit 128 marking
     * continuation. Example: 1337 with n=31 writes 31, then 0x9A and 0x0A for the remaining 1306.
     */
    public final void writeInteger(int input, int n, int n2) {
        Buffer2 it = this.out;
        if (input < n) {
            it.writeByte(input | n2);
            return;
        }
        it.writeByte(n | n2);
        input -= n;
        while (input >= 128) {
            it.writeByte(input & 127 | 128);
            input >>>= 7;
        }
        it.writeByte(input);
    }

    /**
     * Writes a length-prefixed string. Huffman coding is used only when it is strictly shorter
     * than the raw bytes, and flag 128 in the length prefix marks it.
     */
    public final void writeString(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        long encodedBits = 0L;
        int size = byteString.size();
        for (int i = 0; i < size; ++i) {
            int symbol = byteString.getByte(i) & 0xff;
            // Sums the Huffman code lengths in bits to size the coded form before building it.
            encodedBits += (long) HuffmanCodes.lengths[symbol];
        }
        // Rounds the bits up to whole bytes, so 13 bits count as 2.
        if ((int) (encodedBits + 7 >> 3) < byteString.size()) {
            Buffer2 huffmanBuffer = new Buffer2();
            long accumulator = 0L;
            int accumulatorBits = 0;
            int length = byteString.size();
            for (int i = 0; i < length; ++i) {
                int symbol = byteString.getByte(i) & 0xff;
                int code = HuffmanCodes.codes[symbol];
                byte codeBits = HuffmanCodes.lengths[symbol];
                // Codes are appended below the accumulator's existing bits. Each full byte is
                // emitted from the top, and the leftover bits stay in the low accumulatorBits.
                accumulator = accumulator << codeBits | code;
                accumulatorBits += codeBits;
                while (accumulatorBits >= 8) {
                    accumulatorBits -= 8;
                    huffmanBuffer.writeByte((int) (accumulator >> accumulatorBits));
                }
            }
            if (accumulatorBits > 0) {
                // fill the unused low bits of the last byte with ones
                huffmanBuffer.writeByte((int) (accumulator << 8 - accumulatorBits | 255L >>> accumulatorBits));
            }
            ByteString huffman = huffmanBuffer.readByteString(huffmanBuffer.size);
            // The length written is the Huffman byte count, with flag 128.
            this.writeInteger(huffman.size(), 127, 128);
            this.out.writeByteString(huffman);
            return;
        }
        // Raw form: flag 0 and the original byte length.
        this.writeInteger(byteString.size(), 127, 0);
        this.out.writeByteString(byteString);
    }

    public final void encodeHeaders(ArrayList headerBlock) {
        // If the size dropped below the current max since the last update, the smallest value is
        // announced first. The current max follows, each with flag 32 and a 5-bit prefix.
        if (tableSizeUpdatePending) {
            if (smallestUpdate < maxDynamicTableSize) {
                this.writeInteger(smallestUpdate, 31, 32);
            }
            tableSizeUpdatePending = false;
            smallestUpdate = Integer.MAX_VALUE;
            this.writeInteger(maxDynamicTableSize, 31, 32);
        }
        int count = headerBlock.size();
        for (int i = 0; i < count; ++i) {
            HeaderEntry headerEntry = (HeaderEntry) headerBlock.get(i);
            // Names are lowercased for matching and writing, but the entry inserted into the table
            // keeps its original name.
            ByteString name = headerEntry.name.toAsciiLowercase();
            ByteString value = headerEntry.value;
            Integer staticIndex = (Integer) StaticTable.index.get(name);
            int headerIndex;
            int headerNameIndex;
            if (staticIndex != null) {
                int index = staticIndex;
                // The map holds 0-based positions, while static indices are 1-based.
                headerNameIndex = index + 1;
                headerIndex = -1;
                // only a few static entries share a name, so their values are compared as well
                if (2 <= headerNameIndex && headerNameIndex < 8) {
                    HeaderEntry[] entries = StaticTable.entries;
                    // Tries the first entry with this name and the one after it. For example,
                    // position 1 gives name index 2 and a full match of 2 or 3.
                    if (Objects.equal(entries[index].value, value)) {
                        headerIndex = headerNameIndex;
                    } else if (Objects.equal(entries[headerNameIndex].value, value)) {
                        headerIndex = index + 2;
                    }
                }
            } else {
                headerNameIndex = -1;
                headerIndex = -1;
            }
            if (headerIndex == -1) {
                int length = this.dynamicTable.length;
                // Scans from newest to oldest. The dynamic index is the static table length plus
                // the distance from headIndex, so the newest entry gets length+1.
                for (int j = this.headIndex + 1; j < length; ++j) {
                    HeaderEntry entry = this.dynamicTable[j];
                    if (Objects.equal(entry.name, name)) {
                        if (Objects.equal(entry.value, value)) {
                            headerIndex = StaticTable.entries.length + (j - this.headIndex);
                            break;
                        }
                        // Keeps only the first name match found, static before dynamic.
                        if (headerNameIndex == -1) {
                            headerNameIndex = j - this.headIndex + StaticTable.entries.length;
                        }
                    }
                }
            }
            if (headerIndex != -1) {
                // Indexed field: 7-bit prefix with flag 128.
                this.writeInteger(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                // Byte 64 starts a literal with indexing and a new name, so the name follows as a
                // string before the value.
                this.out.writeByte(64);
                this.writeString(name);
                this.writeString(value);
                this.insert(headerEntry);
            } else {
                ByteString pseudoPrefix = HeaderEntry.PSEUDO_PREFIX;
                // pseudo headers other than the special one are written without indexing
                if (name.h(pseudoPrefix, pseudoPrefix.size()) && !Objects.equal(HeaderEntry.SPECIAL, name)) {
                    // Written with a 4-bit prefix and flag 0; the table is left unchanged.
                    this.writeInteger(headerNameIndex, 15, 0);
                    this.writeString(value);
                } else {
                    // Literal with indexing on an indexed name: 6-bit prefix and flag 64, and the
                    // entry is then added to the table.
                    this.writeInteger(headerNameIndex, 63, 64);
                    this.writeString(value);
                    this.insert(headerEntry);
                }
            }
        }
    }
}
