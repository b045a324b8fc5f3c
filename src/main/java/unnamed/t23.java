package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads a Vorbis stream in Ogg: the identification, comment and setup headers, then audio packets,
 * whose duration in samples follows from the block sizes of the packet and the one before it.
 */
public final class t23 extends OggPayloadReaderBase {
    public byte[] identification;
    public boolean commentRead;
    public int blockSize0;
    public int blockSize1;
    /** The block flag of each mode of the setup header, and the bits a mode number takes. */
    public boolean[] modeBlockFlags;
    public int modeBits;
    public int previousBlockSize;
    public boolean seenFirstAudioPacket;

    /**
     * Whether data starts with a Vorbis header of the given packet type (type byte and "vorbis").
     * A quiet check answers false where a loud one throws.
     */
    public static boolean verifyHeader(int type, AtomReader data, boolean quiet) throws ParsingException {
        boolean matches = data.bytesLeft() >= 7 && data.readUnsignedByte() == type
                && data.readUnsignedByte() == 'v' && data.readUnsignedByte() == 'o' && data.readUnsignedByte() == 'r'
                && data.readUnsignedByte() == 'b' && data.readUnsignedByte() == 'i' && data.readUnsignedByte() == 's';
        if (!matches && !quiet) {
            throw ParsingException.wrap("Not a Vorbis header of type " + type, null);
        }
        return matches;
    }

    @Override
    public long getDurationUs(AtomReader packet) {
        // Header packets have bit 0 set.
        if ((packet.data[0] & 1) == 1) {
            return -1L;
        }
        int mode = (packet.data[0] >> 1) & (0xFF >>> (8 - modeBits));
        int blockSize = modeBlockFlags[mode] ? blockSize1 : blockSize0;
        int samples = seenFirstAudioPacket ? (blockSize + previousBlockSize) / 4 : 0;
        // The decoder reads the sample count from four bytes appended to the packet.
        packet.ensureCapacity(packet.limit + 4);
        packet.setLimit(packet.limit + 4);
        for (int i = 0; i < 4; i++) {
            packet.data[packet.limit - 4 + i] = (byte) (samples >>> (8 * i));
        }
        seenFirstAudioPacket = true;
        previousBlockSize = blockSize;
        return samples;
    }

    @Override
    public boolean readHeaders(AtomReader packet, long position, CacheHolder setupData) throws ParsingException {
        if (modeBlockFlags != null) {
            return false;
        }
        if (identification == null) {
            verifyHeader(1, packet, false);
            identification = Arrays.copyOf(packet.data, packet.limit);
            return true;
        }
        if (!commentRead) {
            verifyHeader(3, packet, false);
            commentRead = true;
            return true;
        }
        verifyHeader(5, packet, false);
        readModes(packet.data, packet.limit);
        AtomReader id = new AtomReader(identification);
        id.skipBytes(11);
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = "audio/vorbis";
        builder.channelCount = id.readUnsignedByte();
        builder.sampleRate = id.readLittleEndianInt();
        builder.peakBitrate = id.readLittleEndianInt();
        builder.averageBitrate = id.readLittleEndianInt();
        id.skipBytes(4);
        int blockSizes = id.readUnsignedByte();
        blockSize0 = 1 << (blockSizes & 0x0F);
        blockSize1 = 1 << (blockSizes >> 4);
        ArrayList initializationData = new ArrayList();
        initializationData.add(identification);
        initializationData.add(Arrays.copyOf(packet.data, packet.limit));
        builder.initializationData = initializationData;
        setupData.format = new MediaFormat2(builder);
        return false;
    }

    /**
     * Finds the modes at the end of the setup header, reading back from its framing bit: each mode
     * takes 41 bits (block flag, window type 0, transform type 0, mapping), and the count less one
     * stands in the 6 bits before them.
     */
    private void readModes(byte[] data, int length) throws ParsingException {
        int framing = length * 8 - 1;
        while (framing >= 0 && bits(data, framing, 1) == 0) {
            framing--;
        }
        int count = 0;
        for (int n = 1; n <= 64; n++) {
            int start = framing - 41 * n;
            if (start < 6 || bits(data, start + 1, 16) != 0 || bits(data, start + 17, 16) != 0 || bits(data, start + 33, 8) > 63) {
                break;
            }
            if (bits(data, start - 6, 6) + 1 == n) {
                count = n;
            }
        }
        if (count == 0) {
            throw ParsingException.wrap("No Vorbis modes in the setup header", null);
        }
        modeBlockFlags = new boolean[count];
        int start = framing - 41 * count;
        for (int i = 0; i < count; i++) {
            modeBlockFlags[i] = bits(data, start + 41 * i, 1) == 1;
        }
        modeBits = 32 - Integer.numberOfLeadingZeros(count - 1);
    }

    /** The count bits from bit index first on, least significant first as Vorbis packs them. */
    private static int bits(byte[] data, int first, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int index = first + i;
            value |= ((data[index >> 3] >> (index & 7)) & 1) << i;
        }
        return value;
    }

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            identification = null;
            commentRead = false;
            modeBlockFlags = null;
        }
        previousBlockSize = 0;
        seenFirstAudioPacket = false;
    }
}
