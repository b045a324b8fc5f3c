package unnamed;

import android.media.MediaFormat;

/** The picture size of the video a FrameOutput decodes; the aspect is known once both sides are. */
public final class FrameFormat {
    public final int aspectWidth;
    public final int aspectHeight;
    public final boolean aspectKnown;

    public FrameFormat(int width, int height) {
        this.aspectWidth = width;
        this.aspectHeight = height;
        this.aspectKnown = width > 0 && height > 0;
    }

    /** The displayed size of a decoder's output format (its crop rectangle when it has one). */
    public static FrameFormat of(MediaFormat format) {
        int width = format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
        int height = format.containsKey(MediaFormat.KEY_HEIGHT) ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
        if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
            width = format.getInteger("crop-right") - format.getInteger("crop-left") + 1;
        }
        if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
            height = format.getInteger("crop-bottom") - format.getInteger("crop-top") + 1;
        }
        return new FrameFormat(width, height);
    }
}
