/*
 * Holds one embedded picture read from a picture metadata block and writes it back through a
 * MetadataBuilder. read consumes the fields in a fixed order: type, length-prefixed ASCII MIME
 * type (normalized), length-prefixed UTF-8 description, width, height, color depth, color count,
 * then length-prefixed image bytes. The constructor stores these values unchanged. equals and
 * hashCode cover every field, including the byte contents.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Picture metadata entry. */
public final class PictureFrame implements MetadataItem {



  /** The type of the picture. */

  public final int pictureType;
  /** The mime type of the picture. */

  public final String mimeType;
  /** A description of the picture. */

  public final String description;
  /** The width of the picture. */
  public final int width;
  /** The height of the picture. */
  public final int height;
  /** The color depth of the picture. */
  public final int colorDepth;
  /** The number of colors used. */
  public final int colorCount;
  /** Picture data. */

  public final byte[] imageData;

  public PictureFrame(
      int pictureType,
      String mimeType,
      String description,
      int width,
      int height,
      int colorDepth,
      int colorCount,
      byte[] pictureData) {
    this.pictureType = pictureType;
    this.mimeType = mimeType;
    this.description = description;
    this.width = width;
    this.height = height;
    this.colorDepth = colorDepth;
    this.colorCount = colorCount;
    // The array is stored without copying, so later changes the caller makes to it show through
    // this entry and its hash.
    this.imageData = pictureData;
  }

  public static PictureFrame read(AtomReader flacPictureData) {
    int pictureType = flacPictureData.readInt();
    int mimeTypeLength = flacPictureData.readInt();

    String mimeType =
      MimeTypes.normalize(
          flacPictureData.readString(mimeTypeLength, StandardCharsets.US_ASCII));
    int descriptionLength = flacPictureData.readInt();
    String description = flacPictureData.readString(descriptionLength, StandardCharsets.UTF_8);
    int width = flacPictureData.readInt();
    int height = flacPictureData.readInt();
    int colorDepth = flacPictureData.readInt();
    int colorCount = flacPictureData.readInt();

    int pictureDataLength = flacPictureData.readInt();

    // A negative length read from the data makes this allocation throw NegativeArraySizeException
    // before any bytes are consumed.
    byte[] pictureData = new byte[pictureDataLength];
    flacPictureData.readBytes(0, pictureDataLength, pictureData);
    return new PictureFrame(
        pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
  }

  @Override public final void write(MetadataBuilder builder) {
    // Only the picture type and raw image bytes reach the builder; MIME type, description and
    // dimensions are not written.
    builder.putPicture(pictureType,imageData);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PictureFrame other = (PictureFrame) obj;
    return pictureType == other.pictureType
        && mimeType.equals(other.mimeType)
        && description.equals(other.description)
        && width == other.width
        && height == other.height
        && colorDepth == other.colorDepth
        && colorCount == other.colorCount
        && Arrays.equals(imageData, other.imageData);
  }

  @Override
  public final int hashCode() {
    int result = 17;
    result = 31 * result + pictureType;
    // mixHash receives 31 * result, continuing the 31-multiplier chain. Width is added straight
    // onto the description step's result rather than through its own 31 * result step, and equal
    // objects still produce equal hashes.
    result = PaintFactory.mixHash(mimeType, 31 * result, 31);
    result = PaintFactory.mixHash(description, result, 31) + width;
    result = 31 * result + height;
    result = 31 * result + colorDepth;
    result = 31 * result + colorCount;
    result = 31 * result + Arrays.hashCode(imageData);
    return result;
  }

  @Override
  public final String toString() {
    // The image bytes and numeric fields are left out of the text.
    return "Picture: mimeType=" + mimeType + ", description=" + description;
  }
}
