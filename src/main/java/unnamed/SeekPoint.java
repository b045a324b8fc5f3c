/*
 * An immutable pair of a media time in microseconds and a byte position, compared by value and
 * printed for debugging.
 */
package unnamed;

public final class SeekPoint {

  /**
   * The shared point at time 0 and byte position 0.
   */
  public static final SeekPoint ZERO = new SeekPoint(0, 0);

  public final long timeUs;

  public final long position;

  public SeekPoint(long timeUs, long position) {
    this.timeUs = timeUs;
    this.position = position;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || SeekPoint.class != obj.getClass()) {
      return false;
    }
    SeekPoint seekPoint = (SeekPoint) obj;
    return this.timeUs == seekPoint.timeUs && this.position == seekPoint.position;
  }

  @Override
  public int hashCode() {
    // Each long is cut down to its low 32 bits before mixing; for timeUs 1 and position 2 the hash
    // is 1 * 31 + 2 = 33, and equal points still get equal hashes.
    return (((int) this.timeUs) * 31) + ((int) this.position);
  }

  @Override
  public String toString() {
    return "[timeUs=" + this.timeUs + ", position=" + this.position + "]";
  }
}
