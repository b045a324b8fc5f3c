/*
 * Decodes a metadata payload in one of two layouts, chosen by decoderType. Type 0 walks a
 * bit-packed section whose first byte must be 116. It collects one AppInfoEntry for each entry
 * that has both a tag-2 name prefix and a tag-21 suffix, and returns null when no entry qualifies.
 * Every other type reads two null-terminated strings, two unsigned integers and the remaining
 * bytes into a single EventEntry.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class BoxSubtitleDecoder extends BufferMetadataDecoder {
    public final int decoderType;

    public BoxSubtitleDecoder(int i) {
        super();
        this.decoderType = i;
    }

    @Override
    public final MediaMetadata decode(LongWindow inputBuffer, ByteBuffer buffer) {

        switch (this.decoderType) {

            case 0: {
                if (buffer.get() != 116) {
                    return null;
                } else {
                    BitReader mpegTsBitArray = new BitReader(buffer.limit(), buffer.array());
                    mpegTsBitArray.skipBits(12);

                    int words = mpegTsBitArray.readBits(12);
                    // The 12-bit length counts from just after the length field, and subtracting 4
                    // stops the entry loop before the last four bytes of the section.
                    int sectionEndOffset = mpegTsBitArray.getBytePosition() + words - 4;
                    mpegTsBitArray.skipBits(44);
                    // A 12-bit length is read here, and that many bytes are skipped before the
                    // entry list begins.
                    mpegTsBitArray.skipBytes(mpegTsBitArray.readBits(12));
                    mpegTsBitArray.skipBits(16);

                    ArrayList entries = new ArrayList<>();
                    while (mpegTsBitArray.getBytePosition() < sectionEndOffset) {
                        mpegTsBitArray.skipBits(48);

                        // This 8-bit value becomes the second argument of the AppInfoEntry.
                        int bytes = mpegTsBitArray.readBits(8);

                        mpegTsBitArray.skipBits(4);
                        int entryLength = mpegTsBitArray.readBits(12);
                        int entryEnd = mpegTsBitArray.getBytePosition() + entryLength;
                        String prefix = null;

                        String suffix = null;
                        while (mpegTsBitArray.getBytePosition() < entryEnd) {
                            int tag = mpegTsBitArray.readBits(8);
                            int tagLength = mpegTsBitArray.readBits(8);
                            int tagEnd = mpegTsBitArray.getBytePosition() + tagLength;

                            if (tag == 2) {
                                int kind = mpegTsBitArray.readBits(16);
                                mpegTsBitArray.skipBits(8);
                                // Only kind 3 is parsed. Each record holds a length-prefixed ASCII
                                // prefix, then a count of length-prefixed blocks that are skipped.
                                // When several records appear, the last prefix wins.
                                if (kind == 3) {
                                    while (mpegTsBitArray.getBytePosition() < tagEnd) {
                                        int prefixLength = mpegTsBitArray.readBits(8);
                                        Charset charset = StandardCharsets.US_ASCII;
                                        byte[] prefixBuffer = new byte[prefixLength];
                                        mpegTsBitArray.readBytes(prefixLength, prefixBuffer);
                                        prefix = new String(prefixBuffer, charset);
                                        int repetitions = mpegTsBitArray.readBits(8);
                                        for (int l = 0; l < repetitions; l++) {
                                            int munge = mpegTsBitArray.readBits(8);
                                            mpegTsBitArray.skipBytes(munge);
                                        }
                                    }
                                }
                            } else if (tag == 21) {
                                Charset charset = StandardCharsets.US_ASCII;
                                // Tag 21 takes the whole descriptor payload as the ASCII suffix.
                                byte[] suffixBuffer = new byte[tagLength];
                                mpegTsBitArray.readBytes(tagLength, suffixBuffer);
                                suffix = new String(suffixBuffer, charset);
                            }
                            // Positions are set in bits. A descriptor whose payload starts at byte
                            // 20 with length 5 ends at byte 25, so the reader jumps to bit 200,
                            // which skips anything the branches above did not read, including
                            // unknown tags.
                            mpegTsBitArray.setPosition(tagEnd * 8);
                        }
                        mpegTsBitArray.setPosition(entryEnd * 8);
                        // Entries that lack either part are skipped. Prefix and suffix are reset
                        // for each entry, so a part never carries over to the next one.
                        if (prefix != null && suffix != null) {
                            String name = prefix.concat(suffix);
                            AppInfoEntry item = new AppInfoEntry(name, bytes);
                            entries.add(item);
                        }
                    }
                    if (!entries.isEmpty()) {
                        return new MediaMetadata(entries);
                    } else {
                        return null;
                    }
                }
            }

            default: {
                Object localIndex = AtomReader.EMPTY;
                AtomReader reader = new AtomReader(buffer.array(), buffer.limit());
                String owner = reader.readNullTerminatedString();
                // The getClass calls throw a NullPointerException if either string read returns
                // null.
                owner.getClass();
                String name = reader.readNullTerminatedString();
                name.getClass();
                // Arguments are evaluated left to right, so the two unsigned ints are read in
                // order. The copied payload starts after both of them and ends at the reader's
                // limit.
                EventEntry entry = new EventEntry(owner, name, reader.readUnsignedInt(), reader.readUnsignedInt(), Arrays.copyOfRange(reader.data, reader.position, reader.limit));
                MetadataItem[] metadata = new MetadataItem[]{entry};
                return new MediaMetadata(metadata);
            }
        }
    }
}
