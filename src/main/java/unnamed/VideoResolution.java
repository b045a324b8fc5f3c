/*
 * Six fixed frame sizes: 1280x720, 1920x1080 and 3840x2160, plus portrait constants giving the
 * same two numbers in reverse order.
 */
package unnamed;

public enum VideoResolution {
    HD_720(new FrameSize(1280, 720)),
    HD_1080(new FrameSize(1920, 1080)),
    UHD_2160(new FrameSize(3840, 2160)),
    HD_720_PORTRAIT(new FrameSize(720, 1280)),
    HD_1080_PORTRAIT(new FrameSize(1080, 1920)),
    UHD_2160_PORTRAIT(new FrameSize(2160, 3840));

    public final FrameSize size;

    VideoResolution(FrameSize size) {
        this.size = size;
    }
}
