package unnamed;

/** The live preview's render thread; the preview sets running and interrupts it to end it. */
public final class RenderThread extends Thread {
    public volatile boolean running;
}
