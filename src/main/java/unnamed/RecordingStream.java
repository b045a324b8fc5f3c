package unnamed;

/** A stream recorded beside the session, such as a video; counted while it is active. */
public interface RecordingStream {
    boolean isActive();

    long getDataSize();
}
