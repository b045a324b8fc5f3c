package unnamed;

/** The live preview's stream reader thread; it ends once quit is set and it is interrupted. */
public final class ReaderThread extends Thread {
    public volatile boolean quit;
}
