/*
 * Mutable read-state record; reset sets new dimensions, marks it ready, clears paused and closed,
 * and zeroes offset and count.
 */
package unnamed;

public final class ReadState2 {
    public int width;
    public int height;
    public boolean ready;
    public boolean paused;
    public boolean closed;
    public int offset;
    public int count;

    public final void reset(int width, int height) {
        this.width = width;
        this.height = height;
        this.closed = false;
        this.paused = false;
        this.ready = true;
        this.offset = 0;
        this.count = 0;
    }
}
