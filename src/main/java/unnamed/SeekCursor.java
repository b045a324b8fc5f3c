package unnamed;

public final class SeekCursor {

  /**
   * Plain field holder; nothing here checks or relates these values.
   */
  public int offset;
  public boolean active;
  public int index;
  public int capacity;
  public int length;

}
