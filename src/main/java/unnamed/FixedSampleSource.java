/*
 * Returns the same stored list for every non-negative index, under one key whose only accepted
 * index is 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A {@link SampleSource} with a single time, zero, whose samples are the given list. */
public final class FixedSampleSource implements SampleSource {

  public final List items;

  /**
   * info is not stored; only the list is kept.
   */
  public FixedSampleSource(Status2 info, ArrayList datetimeList) {
    this.items = datetimeList;
  }

  public FixedSampleSource(List items) {
    this.items = items;
  }

  @Override
  public List getSamples(long index) {
    return index >= 0 ? this.items : Collections.emptyList();
  }

  @Override
  public int getKeyCount() {
    return 1;
  }

  @Override
  public int getIndex(long value) {
    // Negative values map to index 0, and every other value maps to -1.
    return value < 0 ? 0 : -1;
  }

  @Override
  public long getTimeUs(int index) {
    // Only index 0 passes this check.
    Preconditions2.checkArgument(index == 0);
    return 0L;
  }

}
