/*
 * Wraps a string as a data item that compares, hashes and prints by its text. Ordering puts the
 * encoded-size value first, then string length, then ordinary String comparison.
 */
package unnamed;

import java.util.Arrays;

/**
 * Standard data item for a string.
 *
 */
public final class StringKey extends DataItem {

  /** The value. */
  public final String value;

  /**
   * Constructs a new string item.
   *
   * @param value Value.
   */
  public StringKey(final String value) {
    this.value = value;
  }

  @Override
  public int getEncodedSize() {
    return getMajorType((byte) 96);
  }

  @Override
  public int compareTo(final Object o) {

    final DataItem item = (DataItem)o;

    int my = getEncodedSize();
    int other = item.getEncodedSize();

    if (my != other) {
      return my - other;
    }

    final String v = ((StringKey)item).value;

    // Length decides before content, so "b" sorts before "ab" because 1 is less than 2, regardless
    // of their characters.
    my = value.length();
    other = v.length();

    if (my != other) {
      return my - other;
    }

    return value.compareTo(v);
  }

  @Override
  public boolean equals(final Object o) {

    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final StringKey that = (StringKey)o;

    return value.equals(that.value);

  }

  @Override
  public int hashCode() {

    return Arrays.hashCode(new Object[] {getMajorType((byte) 96), value});

  }

  @Override
  public String toString() {
    // Wraps the text in double quotes, so the value ab prints as "ab".
    return '"' + value + '"';
  }
}
