/*
 * A scheduled task that flushes the owner's writer from a fixed index and offset. An IOException
 * makes it call failConnection(2, 2, e) on the owner instead. The task returns -1 whether or not
 * the flush fails.
 */
package unnamed;

import java.io.IOException;

public final class FlushTask extends ScheduledTask {
    public final Channel3 owner;
    public final int index;
    public final long offset;

    @Override
    public final long getPriority() {
        Channel3 owner = this.owner;

        try {
            owner.writer.flushFrom(index, offset);
            return -1L;
        } catch (IOException e) {
            owner.failConnection(2, 2, e);
            return -1L;
        }
    }

    public FlushTask(String name, Channel3 owner, int index, long offset) {
        super(name, true);
        this.owner = owner;
        this.index = index;
        this.offset = offset;
    }
}
