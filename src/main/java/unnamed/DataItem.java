/*
 * Base type for decoded CBOR items: decode copies the input bytes and reads one item through an
 * ItemReader, and subclasses report their encoded size and nesting depth.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class DataItem implements Comparable {
    public static int getMajorType(final byte b) {
        // Takes the top three bits. The mask removes sign extension, so byte 0xA1 (-95) shifts to
        // -3 and masks to 5.
        return b >> 5 & 0x7;
    }

    public static DataItem decode(byte... source) throws CborException {
        // Throws on a null array before anything is read.
        source.getClass();
        // Reading works on a private copy, so later changes to the caller's array cannot affect
        // decoding.
        source = Arrays.copyOf(source, source.length);
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(source);
        final ItemReader itemReader = new ItemReader(byteArrayInputStream);
        try {
            return FileUtils.readItem(itemReader);
        }
        finally {
            // A failure to close is ignored so it cannot replace the decode result or its
            // exception.
            try {
                itemReader.close();
            }
            catch (IOException ex) {}
        }
    }

    public final DataItem requireType(final Class clazz) throws TypeException {
        if (clazz.isInstance(this)) {
            return (DataItem)clazz.cast(this);
        }
        throw new TypeException(PaintFactory.format("Expected a ", clazz.getName(), " value, but got ", this.getClass().getName()));
    }

    public abstract int getEncodedSize();

    /**
     * Items with no nested children keep the default depth of 0.
     */
    public int getDepth() {
        return 0;
    }
}
