package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Reads the EXIF tags of an image through the platform's reader. Values come already decoded, so
 * byteOrder only tells how getIntValue is asked to read them.
 */
public final class ExifReader {
    public final ExifInterface exif;
    public final ByteOrder byteOrder;

    public ExifReader(InputStream stream) throws IOException {
        this.exif = new ExifInterface(stream);
        this.byteOrder = ByteOrder.BIG_ENDIAN;
    }

    /** The attribute with this tag name, or null when the image has none. */
    public ExifAttribute getAttribute(String tag) {
        String value = this.exif.getAttribute(tag);
        return value == null ? null : new ExifAttribute(value);
    }
}
