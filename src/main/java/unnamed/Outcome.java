package unnamed;

public final class Outcome
{
  /**
   * Both constants are null when BaseChunk.ENABLED is true.
   */
  public static Outcome ABSENT = BaseChunk.ENABLED ? null : new Outcome(false, null);
  public static Outcome PRESENT = BaseChunk.ENABLED ? null : new Outcome(true, null);

  public final Throwable error;

  // The flag is accepted but not stored.
  public Outcome(boolean present, Throwable error)
  {
    this.error = error;
  }
}
