package unnamed;

/** Told when a group of view animations starts and when the last of them has finished. */
public interface z13 {
    void onStarted();

    void onFinished();
}
