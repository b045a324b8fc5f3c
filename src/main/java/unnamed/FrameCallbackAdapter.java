package unnamed;

public final class FrameCallbackAdapter {
}
