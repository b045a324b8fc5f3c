package unnamed;

// Thread that runs its task at background priority.
public final class FontThread extends Thread {
  public final int priority;

  public FontThread(Runnable target) {
    super(target, "fonts-androidx");
    priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
  }

  @Override
  public final void run() {
    // setThreadPriority changes the calling thread, so it has to run here on the new thread rather
    // than in the constructor.
    android.os.Process.setThreadPriority(priority);
    super.run();
  }
}
