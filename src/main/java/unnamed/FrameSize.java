package unnamed;

/** A video frame's width and height, which rotate and fitWithin change in place. */
public final class FrameSize {
    public int width;
    public int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A quarter or three-quarter turn swaps width and height. */
    public final void rotate(int degrees) {
        int turn = ((degrees % 360) + 360) % 360;
        if (turn == 90 || turn == 270) {
            int w = this.width;
            this.width = this.height;
            this.height = w;
        }
    }

    /**
     * Steps down to the first of sizes (largest first, each taken in this frame's orientation)
     * whose long side is shorter than this frame's: the frame is scaled, keeping its aspect, to
     * fit within it, with even sides. False when no size is smaller.
     */
    public final boolean fitWithin(FrameSize[] sizes) {
        boolean portrait = this.height > this.width;
        int longSide = Math.max(this.width, this.height);
        int shortSide = Math.min(this.width, this.height);
        for (FrameSize size : sizes) {
            int maxLong = Math.max(size.width, size.height);
            int maxShort = Math.min(size.width, size.height);
            if (maxLong >= longSide) {
                continue;
            }
            double scale = Math.min(maxLong / (double) longSide, maxShort / (double) shortSide);
            int newLong = ((int) Math.round(longSide * scale)) & ~1;
            int newShort = ((int) Math.round(shortSide * scale)) & ~1;
            this.width = portrait ? newShort : newLong;
            this.height = portrait ? newLong : newShort;
            return true;
        }
        return false;
    }
}
