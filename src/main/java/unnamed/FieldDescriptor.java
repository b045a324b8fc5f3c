package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One descriptor class serves several callers: a FIT message definition (name, global message
 * number and its FitFields), a parser of received hex lines into frames and ISO-TP chunks, a
 * run of track points inside a map tile for QuadNode, and a complex color (shader or color list
 * with a plain color). It is an AsyncOperation so it can be passed to AsyncResult.submit.
 */
public class FieldDescriptor extends AsyncOperation {
    public String name;
    public int globalMessageNumber;
    public final ArrayList fields = new ArrayList();

    public Object buffer;
    public int count;
    public Frame[] frames;
    public ChunkBuffer2[] slots;

    public MapBounds bounds;
    public ArrayList indices;
    public int pointCount;

    public Object shader;
    public ColorStateList colors;
    public int color;

    public int capacity;
    /** As a splitter: the matcher its tokens are trimmed with, and the most tokens it gives. */
    public Object trimmer;
    public int limit = Integer.MAX_VALUE;

    public FieldDescriptor(String name, int globalMessageNumber) {
        this.name = name;
        this.globalMessageNumber = globalMessageNumber;
    }

    /** A line parser with room for 16 frames or chunks. */
    public FieldDescriptor() {
        this.buffer = new LineBuffer();
        this.frames = new Frame[16];
        this.slots = new ChunkBuffer2[16];
        for (int i = 0; i < 16; i++) {
            this.frames[i] = new Frame();
            this.slots[i] = new ChunkBuffer2();
        }
    }

    public FieldDescriptor(int capacity) {
        this.capacity = capacity;
    }

    public FieldDescriptor(Object shader, ColorStateList colors, int color) {
        this.shader = shader;
        this.colors = colors;
        this.color = color;
    }

    @Override
    public void doWork() {}

    public final void addField(FitField field) {
        fields.add(field);
    }

    public final void b(FitField field) {
        addField(field);
    }

    public final FitField getField(int fieldNum) {
        for (int i = 0; i < fields.size(); i++) {
            FitField field = (FitField) fields.get(i);
            if (field.fieldNum == fieldNum) return field;
        }
        return null;
    }

    /** The base type of the field, or -1 when the message has no such field. */
    public final int getFieldType(int fieldNum) {
        FitField field = getField(fieldNum);
        return field == null ? -1 : field.size;
    }

    public final ValueStack getFieldValues(int fieldNum) {
        return getField(fieldNum);
    }

    public final void reset() {
        count = 0;
        ((LineBuffer) buffer).clear();
    }

    /** Null once the frame table is full. */
    public final Frame frameAt(int index) {
        return index < frames.length ? frames[index] : null;
    }

    public final ChunkBuffer2 slot(int index) {
        return index < count ? slots[index] : null;
    }

    public final ChunkBuffer2 get(int index) {
        return slot(index);
    }

    public final void parse(List lines) {
        load(lines);
    }

    /**
     * Reassembles hex response lines into chunks. A single frame (PCI 0x0n) is a closed chunk of
     * n bytes; a first frame (0x1n nn) opens a chunk whose offset is the announced length, and
     * consecutive frames (0x2n) append to it until it is complete. Other lines become closed
     * chunks of all their bytes.
     */
    public final void load(List lines) {
        count = 0;
        HexByteBuffer hex = new HexByteBuffer();
        ChunkBuffer2 open = null;
        for (int i = 0; i < lines.size(); i++) {
            hex.parseHex(String.valueOf(lines.get(i)).trim());
            int n = hex.position;
            if (n == 0) continue;
            byte[] b = hex.buffer;
            int pci = b[0] & 0xF0;
            if (pci == 0x20 && open != null) {
                copy(open, b, 1, n - 1);
                open.closed = open.writePos >= open.offset;
                if (open.closed) open = null;
                continue;
            }
            if (count >= slots.length) break;
            ChunkBuffer2 chunk = slots[count++];
            chunk.writePos = 0;
            chunk.offset = 0;
            chunk.closed = false;
            if (pci == 0x00 && (b[0] & 0x0F) < n) {
                copy(chunk, b, 1, b[0] & 0x0F);
                chunk.closed = true;
            } else if (pci == 0x10 && n > 1) {
                chunk.offset = ((b[0] & 0x0F) << 8) | (b[1] & 0xFF);
                copy(chunk, b, 2, n - 2);
                chunk.closed = chunk.writePos >= chunk.offset;
                open = chunk.closed ? null : chunk;
            } else {
                copy(chunk, b, 0, n);
                chunk.closed = true;
            }
        }
    }

    private static void copy(ChunkBuffer2 chunk, byte[] src, int from, int n) {
        if (n > 0 && chunk.writePos + n < chunk.buffer.length) {
            System.arraycopy(src, from, chunk.buffer, chunk.writePos, n);
            chunk.writePos += n;
        }
    }

    /**
     * Adds the points start..end inside the bounds to into (a new descriptor when null) as
     * (first, last) index pairs of each run, and grows its bounds over them. Returns into, or
     * null when it holds no points.
     */
    public static FieldDescriptor fromRange(double[] x, double[] y, MapBounds bounds, int start, int end, FieldDescriptor into) {
        int runStart = -1;
        for (int i = start; i <= end + 1; i++) {
            boolean inside = i <= end && x[i] >= bounds.south && x[i] <= bounds.north && y[i] >= bounds.west && y[i] <= bounds.east;
            if (inside) {
                if (into == null) {
                    into = new FieldDescriptor(0);
                    into.indices = new ArrayList();
                }
                if (into.bounds == null) into.bounds = new MapBounds(x[i], y[i]);
                else into.bounds.include(x[i], y[i]);
                into.pointCount++;
                if (runStart < 0) runStart = i;
            } else if (runStart >= 0) {
                into.indices.add(Integer.valueOf(runStart));
                into.indices.add(Integer.valueOf(i - 1));
                runStart = -1;
            }
        }
        return into != null && into.pointCount > 0 ? into : null;
    }

    /** Reads a color state list resource; its default color is the plain color. */
    public static FieldDescriptor inflate(Resources resources, int resourceId, Resources.Theme theme) {
        ColorStateList list = resources.getColorStateList(resourceId, theme);
        return new FieldDescriptor(null, list, list.getDefaultColor());
    }

    /** As a map builder (capacity constructor): adds an entry; build keeps the order of the puts. */
    public final void put(Object key, Object value) {
        fields.add(key);
        fields.add(value);
    }

    /** The entries put so far as an unmodifiable map; a repeated key throws when strict is set. */
    public final Map build(boolean strict) {
        LinkedHashMap map = new LinkedHashMap(Math.max(capacity, fields.size() / 2));
        for (int i = 0; i < fields.size(); i += 2) {
            if (strict && map.containsKey(fields.get(i))) {
                throw new IllegalArgumentException("Multiple entries with same key: " + fields.get(i));
            }
            map.put(fields.get(i), fields.get(i + 1));
        }
        return Collections.unmodifiableMap(map);
    }
}
