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
  /** As a tile request: its id, the tile's x, y and zoom z, and whether a loader took it. */
  public int id;
  public int x;
  public int y;
  public int z;
  public boolean claimed;

}
