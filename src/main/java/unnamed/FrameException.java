package unnamed;

/** Thrown when a frame header uses a layout that is not supported. */
public final class FrameException extends Exception {
}
