package unnamed;

/** The factory of video frame processors that the effect library's video graph is built with. */
public final class FrameProcessorFactory {
}
