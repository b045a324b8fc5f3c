/*
 * Holds three values; the first argument is cast to HostActivity2, so any other SourceBundle
 * throws ClassCastException.
 */
package unnamed;

public final class Triplet {
  public final HostActivity2 first;
  public final FirstSlot second;
  public final DownloadItemViewHolder third;

  public Triplet(SourceBundle first, FirstSlot second, DownloadItemViewHolder third) {
    this.first = (HostActivity2) first;
    this.second = second;
    this.third = third;
  }
}
