/*
 * Holds a list of items together with a fixed capacity of 5 and a start and end time that both
 * begin at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class ChunkBuffer {

    public final ArrayList items;
    public final int capacity;
    public long startTime;
    public long endTime;

    public ChunkBuffer() {
        this.items = new ArrayList();
        this.capacity = 5;
        this.startTime = 0L;
        this.endTime = 0L;
    }
}
