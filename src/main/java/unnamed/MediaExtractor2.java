package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

/** A media container format extractor. */
public interface MediaExtractor2 {

  /** Returns whether this extractor can extract samples from the {@link DataReader}. */
  boolean sniff(DataReader input) throws EOFException;

  /**
   * Initializes this extractor.
   */
  void init(Context3 output);

  /**
   * Returns the list of track formats; empty by default.
   */
  default List getTrackFormats() {
    ReadOnlyListIterator iterator = ImmutableList.EMPTY_ITERATOR;
    return EmptyGroups.EMPTY;
  }

  /** Returns the extractor that does the work, this one unless it wraps another. */
  default MediaExtractor2 getUnderlying() {
    return this;
  }

  /**
   * Reads from the input.
   */
  int read(DataReader input, LongHolder seekPosition) throws IOException;

  /**
   * Seeks to the given position.
   */
  void seek(long timeUs, long bytePosition);

  /** Releases any acquired resources. */
  void release();
}
