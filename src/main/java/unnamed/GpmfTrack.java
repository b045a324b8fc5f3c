package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A box of an MP4 file (the file itself, a track, a table) read through holder.channel: offset and
 * size cover the whole box, header included. The root spans the file; container boxes list their
 * child boxes.
 */
public final class GpmfTrack {
    private static final String CONTAINERS = "moov trak mdia minf stbl dinf edts udta mvex moof traf";
    public final long offset;
    public final long size;
    public final String type;
    public final int headerSize;
    public final ArrayList children = new ArrayList();

    /** The root box from offset over size bytes. */
    public GpmfTrack(CharacteristicHolder holder, long offset, long size) throws IOException {
        this(holder, offset, size, null, 0);
    }

    private GpmfTrack(CharacteristicHolder holder, long offset, long size, String type, int headerSize) throws IOException {
        this.offset = offset;
        this.size = size;
        this.type = type;
        this.headerSize = headerSize;
        if (type == null || CONTAINERS.contains(type)) {
            long pos = offset + headerSize;
            long end = offset + size;
            ByteBuffer header = ByteBuffer.allocate(16);
            while (end - pos >= 8) {
                header.clear().limit(8);
                if (holder.channel.read(header, pos) < 8) {
                    break;
                }
                long boxSize = header.getInt(0) & 0xffffffffL;
                String boxType = new String(header.array(), 4, 4, "ISO-8859-1");
                int boxHeader = 8;
                if (boxSize == 1) {
                    header.clear().limit(8);
                    if (holder.channel.read(header, pos + 8) < 8) {
                        break;
                    }
                    boxSize = header.getLong(0);
                    boxHeader = 16;
                } else if (boxSize == 0) {
                    boxSize = end - pos;
                }
                if (boxSize < boxHeader || pos + boxSize > end) {
                    break;
                }
                this.children.add(new GpmfTrack(holder, pos, boxSize, boxType, boxHeader));
                pos += boxSize;
            }
        }
    }

    /** The first box down the path of types, such as "moov/mvhd", or null. */
    public final GpmfTrack findChild(String path) {
        List found = findChildren(path);
        return found.isEmpty() ? null : (GpmfTrack) found.get(0);
    }

    public final GpmfTrack find(String path) {
        return findChild(path);
    }

    /** Every box down the path of types. */
    public final List findChildren(String path) {
        ArrayList level = new ArrayList();
        level.add(this);
        for (String name : path.split("/")) {
            ArrayList next = new ArrayList();
            for (Object atom : level) {
                for (Object child : ((GpmfTrack) atom).children) {
                    if (name.equals(((GpmfTrack) child).type)) {
                        next.add(child);
                    }
                }
            }
            level = next;
        }
        return level;
    }

    /** The box's payload, after its header, at most maxBytes of it. */
    public final byte[] readData(CharacteristicHolder holder, int maxBytes) {
        int length = (int) Math.min(maxBytes, this.size - this.headerSize);
        ByteBuffer data = ByteBuffer.allocate(length);
        try {
            long pos = this.offset + this.headerSize;
            while (data.hasRemaining()) {
                int read = holder.channel.read(data, pos + data.position());
                if (read < 0) {
                    break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return data.array();
    }
}
