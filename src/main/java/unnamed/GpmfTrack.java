package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/** A box of an MP4 file (a track and the boxes in it): its type, where its payload lies, its children. */
public final class GpmfTrack {
    public final String type;
    /** Start of the payload in the file, after the box header. */
    public final long offset;
    public final long size;
    public final ArrayList children = new ArrayList();

    public GpmfTrack(String type, long offset, long size) {
        this.type = type;
        this.offset = offset;
        this.size = size;
    }

    /** The box at a path of box types below this one ("mdia/minf/stbl"), or null. */
    public GpmfTrack find(String path) {
        GpmfTrack box = this;
        for (String part : path.split("/")) {
            GpmfTrack next = null;
            for (Object child : box.children) {
                if (part.equals(((GpmfTrack) child).type)) {
                    next = (GpmfTrack) child;
                    break;
                }
            }
            if (next == null) return null;
            box = next;
        }
        return box;
    }

    /** The payload, read from the reader's file; a payload over maxSize throws IllegalStateException. */
    public byte[] readData(CharacteristicHolder reader, int maxSize) {
        if (size > maxSize) throw new IllegalStateException("Box " + type + " too large: " + size);
        ByteBuffer buf = ByteBuffer.allocate((int) size);
        try {
            while (buf.hasRemaining()) {
                if (reader.channel.read(buf, offset + buf.position()) < 0) throw new IllegalStateException("Box " + type + " truncated");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return buf.array();
    }
}
