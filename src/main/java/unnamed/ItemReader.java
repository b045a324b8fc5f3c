package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Reads the bytes of CBOR data items from a stream; FileUtils.readItem builds the items. */
public final class ItemReader implements Closeable {
    public final InputStream input;

    public ItemReader(InputStream input) {
        this.input = input;
    }

    /** The next byte, 0 to 255. */
    public int readByte() throws CborException {
        try {
            int b = input.read();
            if (b < 0) {
                throw new CborException("Unexpected end of stream");
            }
            return b;
        } catch (IOException e) {
            throw new CborException(e.getMessage());
        }
    }

    /** The argument that follows an initial byte with the given additional information. */
    public long readArgument(int info) throws CborException {
        if (info < 24) {
            return info;
        }
        int count;
        switch (info) {
            case 24: count = 1; break;
            case 25: count = 2; break;
            case 26: count = 4; break;
            case 27: count = 8; break;
            default: throw new CborException("Unsupported additional information " + info);
        }
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 8) | readByte();
        }
        return value;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
