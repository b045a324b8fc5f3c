/*
 * Holds a GEOB metadata frame's MIME type, file name, description and raw bytes, and compares and
 * hashes the bytes by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * General Encapsulated Object metadata frame.
 */
public final class GeobFrame extends LabeledItem {

  public final String mimeType;
  public final String filename;
  public final String description;
  public final byte[] data;

  public GeobFrame(String mimeType, String filename, String description, byte[] data) {
    super("GEOB");
    this.mimeType = mimeType;
    this.filename = filename;
    this.description = description;
    this.data = data;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    GeobFrame geobFrame = (GeobFrame) other;
    // mimeType may be null on either side, but filename and description are compared with equals,
    // so they must be non-null on this frame.
    return Objects.equals(mimeType, geobFrame.mimeType)
        && filename.equals(geobFrame.filename)
        && description.equals(geobFrame.description)
        && Arrays.equals(data, geobFrame.data);
  }

  @Override
  public int hashCode() {
    // Starts from 17 * 31 = 527; a null mimeType gives 527 * 31 = 16337 before the file name is
    // folded in.
    int result = (527 + (mimeType != null ? mimeType.hashCode() : 0)) * 31;
    result = PaintFactory.combineHash(filename, result, 31);
    result = PaintFactory.combineHash(description, result, 31);
    return Arrays.hashCode(data) + result;
  }

  @Override
  public String toString() {
    // The byte data is left out of the text.
    return label + ": mimeType=" + mimeType + ", filename=" + filename + ", description=" + description;
  }
}
