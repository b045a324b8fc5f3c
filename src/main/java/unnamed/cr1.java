package unnamed;

import java.io.EOFException;

/**
 * Puts together the packets of an Ogg stream from the segments of its pages: {@link #a} holds the
 * current page's header, {@link #b} the packet read last.
 */
public final class cr1 {
    public final OggPageReader a = new OggPageReader();
    public final AtomReader b = new AtomReader(new byte[65025], 0);
    /** The segment of the current page the next packet starts at, or -1 for the next page. */
    public int c = -1;
    /** How many segments the packet measured last spans. */
    public int d;
    /** Whether b holds a whole packet. */
    public boolean e;

    /** Reads the next whole packet into b; false at the end of the input. */
    public boolean b(DataReader input) throws EOFException, ParsingException {
        if (e) {
            e = false;
            b.reset(0);
        }
        while (!e) {
            if (c < 0) {
                if (!a.skipToPageHeader(input, -1L) || !a.readHeader(input, true)) {
                    return false;
                }
                int segment = 0;
                int skip = a.pageHeaderSize;
                // A page that continues a packet whose start was never read: that part is dropped.
                if ((a.headerType & 1) == 1 && b.limit == 0) {
                    skip += packetSize(segment);
                    segment += d;
                }
                input.skipFully(skip);
                c = segment;
            }
            int size = packetSize(c);
            int next = c + d;
            if (size > 0) {
                b.ensureCapacity(b.limit + size);
                if (!input.readOptionalFully(b.data, b.limit, size, true)) {
                    return false;
                }
                b.setLimit(b.limit + size);
                e = a.segmentSizes[next - 1] != 255;
            }
            c = next == a.pageSegmentCount ? -1 : next;
        }
        return true;
    }

    /** The bytes of the packet that starts at segment first; a segment under 255 bytes ends it. */
    private int packetSize(int first) {
        d = 0;
        int size = 0;
        while (first + d < a.pageSegmentCount) {
            int length = a.segmentSizes[first + d++];
            size += length;
            if (length != 255) {
                break;
            }
        }
        return size;
    }
}
