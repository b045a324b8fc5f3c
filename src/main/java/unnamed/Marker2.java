/*
 * Holds an immutable position in input that can be serialized except for its source, and prints it
 * as source, line and column.
 */
package unnamed;

import java.io.Serializable;

/**
 * A place in JSON input: the source, the byte and char offsets (-1 where unknown), the line and
 * the column.
 */
public final class Marker2 implements Serializable {
    /**
     * Shared value for an unknown location: no source and every number -1.
     */
    public static final Marker2 NA = new Marker2(null, -1L, -1L, -1, -1);

    public final transient Object source;
    public final long byteOffset;
    public final long charOffset;
    public final int line;
    public final int column;

    public Marker2(Object source, long byteOffset, long charOffset, int line, int column) {
        this.source = source;
        this.byteOffset = byteOffset;
        this.charOffset = charOffset;
        this.line = line;
        this.column = column;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(80);
        sb.append("[Source: ");
        // Text sources are shown whole in quotes, others only by class name; the offsets are never
        // printed.
        sb.append(source == null ? "UNKNOWN" : source instanceof CharSequence ? "\"" + source + "\"" : source.getClass().getName());
        sb.append("; line: ").append(line).append(", column: ").append(column).append(']');
        return sb.toString();
    }
}
