/*
 * Holds one shared table of 128 int-array rows, each null until assigned, reached through
 * instance.
 */
package unnamed;

public final class ColorCache {

  public final static ColorCache instance;

  public int[][] table;

  static {
    ColorCache cache = new ColorCache();
    cache.table = new int[128][];
    instance = cache;
  }
}
