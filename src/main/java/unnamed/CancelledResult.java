package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A representation of an instance of completion result which was cancelled.
 */
public final class CancelledResult {
  public final Throwable cause;

  /**
   * Shared cancelled results; left null when the flag is set.
   */
  public static CancelledResult CANCELLED;
  public static CancelledResult CANCELLED_NO_STACK;
  static {
    // Either way both shared instances have a null cause; the flag only decides whether they
    // exist.
    if (FeatureFlags.disableStackTraces) {
      CANCELLED = null;
      CANCELLED_NO_STACK = null;
    } else {
      CANCELLED = new CancelledResult(null);
      CANCELLED_NO_STACK = new CancelledResult(null);
    }
  }

  /**
   * cause may be null.
   */
  public CancelledResult(CancellationException cause) {
    this.cause = cause;
  }
}
