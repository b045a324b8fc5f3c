/*
 * Serialises JSON tokens to UTF-8 bytes. Each value method first calls beforeValue, which asks the
 * shared writeContext what separator is owed and writes it, then appends the token's bytes to a
 * recycled buffer that writeByte drains to out whenever it fills. Start methods push a child
 * context and end methods check and pop it, so arrays and objects must be closed in the order they
 * were opened. writeUtf8 does the encoding and escaping for names, strings and raw text, and flush
 * or close must be called before the last buffered bytes reach the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes JSON as UTF-8 bytes to a stream, buffered, with quoteChar around names and strings.
 */
public final class Utf8JsonGenerator extends BaseJsonGenerator {
    private static final byte[] HEX = "0123456789ABCDEF".getBytes();

    public final WriteContext context;
    public final OutputStream out;
    public final byte quoteChar;
    public CharEscapes charEscapes;
    private byte[] buffer;
    /**
     * Count of bytes in buffer not yet written to out; flushBuffer sends buffer[0, tail) and
     * resets it to 0.
     */
    private int tail;

    public Utf8JsonGenerator(WriteContext context, int features, OutputStream out, char quoteChar) {
        super(features);
        this.context = context;
        this.out = out;
        // Narrowed to its low 8 bits; writeUtf8 compares it only with characters below 128.
        this.quoteChar = (byte) quoteChar;
        this.charEscapes = EscapeDefaults.DEFAULT_ESCAPES;
        this.buffer = context.bufferRecycler.allocByteBuffer(8000);
    }

    @Override
    public void writeStartArray() {
        beforeValue("start an array");
        writeContext = writeContext.createChildArrayContext();
        writeByte('[');
    }

    @Override
    public void writeEndArray() {
        if (!writeContext.inArray()) {
            throw new IllegalStateException("Current context not Array but " + contextName());
        }
        writeByte(']');
        writeContext = (WriterState) writeContext.getParent();
    }

    @Override
    public void writeStartObject() {
        beforeValue("start an object");
        writeContext = writeContext.createChildObjectContext();
        writeByte('{');
    }

    @Override
    public void writeEndObject() {
        if (!writeContext.inObject()) {
            throw new IllegalStateException("Current context not Object but " + contextName());
        }
        writeByte('}');
        writeContext = (WriterState) writeContext.getParent();
    }

    @Override
    public void writeFieldName(String name) {
        // The context records the name and returns a status. Status 4 means a value was owed
        // instead, so the name is refused; status 1 means an earlier member exists, so a comma
        // goes first.
        int status = writeContext.writeFieldName(name);
        if (status == 4) {
            throw new IllegalStateException("Can not write a field name, expecting a value");
        }
        if (status == 1) {
            writeByte(',');
        }
        writeQuoted(name);
    }

    @Override
    public void writeString(String text) {
        beforeValue("write a string");
        if (text == null) {
            writeAscii("null");
        } else {
            writeQuoted(text);
        }
    }

    @Override
    public void writeNumber(int value) {
        beforeValue("write a number");
        writeAscii(Integer.toString(value));
    }

    @Override
    public void writeNumber(long value) {
        beforeValue("write a number");
        writeAscii(Long.toString(value));
    }

    @Override
    public void writeNumber(double value) {
        beforeValue("write a number");
        // NaN and the infinities have no JSON number form, so they go out quoted, as "NaN" or
        // "Infinity"; finite values are written bare.
        writeNonFinite(Double.isNaN(value) || Double.isInfinite(value), Double.toString(value));
    }

    @Override
    public void writeNumber(float value) {
        beforeValue("write a number");
        writeNonFinite(Float.isNaN(value) || Float.isInfinite(value), Float.toString(value));
    }

    @Override
    public void writeBoolean(boolean state) {
        beforeValue("write a boolean value");
        writeAscii(state ? "true" : "false");
    }

    @Override
    public void writeNull() {
        beforeValue("write a null");
        writeAscii("null");
    }

    @Override
    public void writeRaw(String text) {
        // Raw text skips beforeValue and the context, so no separator is added and no escaping is
        // done. Non-ASCII characters are still encoded as UTF-8.
        writeUtf8(text, false);
    }

    @Override
    public void writeRaw(char c) {
        writeUtf8(String.valueOf(c), false);
    }

    public void flush() throws IOException {
        flushBuffer();
        if (isEnabled(GeneratorFeature.FLUSH_PASSED_TO_STREAM)) {
            out.flush();
        }
    }

    /**
     * Ends any open arrays and objects, then writes out the buffer. The stream is closed when the
     * context manages it or AUTO_CLOSE_TARGET is on, else only flushed.
     */
    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        if (isEnabled(GeneratorFeature.AUTO_CLOSE_JSON_CONTENT)) {
            // Closes the innermost container first and repeats until the root is reached, so an
            // object open inside an array gets '}' and then ']'.
            while (true) {
                if (writeContext.inArray()) {
                    writeEndArray();
                } else if (writeContext.inObject()) {
                    writeEndObject();
                } else {
                    break;
                }
            }
        }
        // Set before flushing, so a second close returns at once even if this flush throws.
        closed = true;
        flushBuffer();
        if (context.managedResource || isEnabled(GeneratorFeature.AUTO_CLOSE_TARGET)) {
            out.close();
        } else if (isEnabled(GeneratorFeature.FLUSH_PASSED_TO_STREAM)) {
            out.flush();
        }
        // The buffer goes back to the recycler and is dropped, so no write may follow close.
        context.bufferRecycler.releaseByteBuffer(buffer);
        buffer = null;
    }

    private String contextName() {
        return writeContext.inObject() ? "Object" : writeContext.inArray() ? "Array" : "root";
    }

    private void beforeValue(String what) {
        // Separator owed by the context: 1 writes a comma, 2 a colon, 3 a space, and 5 means a
        // field name was owed instead of a value. Any other status needs no separator.
        switch (writeContext.writeValue()) {
            case 1:
                writeByte(',');
                break;
            case 2:
                writeByte(':');
                break;
            case 3:
                writeByte(' ');
                break;
            case 5:
                throw new IllegalStateException("Can not " + what + ", expecting field name");
            default:
                break;
        }
    }

    private void writeNonFinite(boolean nonFinite, String text) {
        if (nonFinite) {
            writeQuoted(text);
        } else {
            writeAscii(text);
        }
    }

    private void writeQuoted(String text) {
        writeByte(quoteChar);
        writeUtf8(text, true);
        writeByte(quoteChar);
    }

    private void writeAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            writeByte(text.charAt(i));
        }
    }

    private void writeUtf8(String text, boolean escape) {
        int[] escapes = charEscapes.asciiEscapes;
        boolean asciiOnly = isEnabled(GeneratorFeature.ESCAPE_NON_ASCII);
        int length = text.length();
        for (int i = 0; i < length; i++) {
            int c = text.charAt(i);
            if (c < 128) {
                int code = escape ? escapes[c] : 0;
                // The chosen quote character is escaped as a backslash followed by itself even
                // where the table leaves it literal, so with a single quote an apostrophe becomes
                // \'.
                if (escape && c == (quoteChar & 0xFF) && code == 0) {
                    code = c;
                }
                if (code == 0) {
                    writeByte(c);
                } else if (code < 0) {
                    writeUnicodeEscape(c);
                } else {
                    writeByte('\\');
                    writeByte(code);
                }
            } else if (escape && asciiOnly) {
                writeUnicodeEscape(c);
            } else if (c < 0x800) {
                writeByte(0xC0 | (c >> 6));
                writeByte(0x80 | (c & 0x3F));
            } else if (Character.isHighSurrogate((char) c) && i + 1 < length && Character.isLowSurrogate(text.charAt(i + 1))) {
                int codePoint = Character.toCodePoint((char) c, text.charAt(++i));
                writeByte(0xF0 | (codePoint >> 18));
                writeByte(0x80 | ((codePoint >> 12) & 0x3F));
                writeByte(0x80 | ((codePoint >> 6) & 0x3F));
                writeByte(0x80 | (codePoint & 0x3F));
            } else {
                writeByte(0xE0 | (c >> 12));
                writeByte(0x80 | ((c >> 6) & 0x3F));
                writeByte(0x80 | (c & 0x3F));
            }
        }
    }

    private void writeUnicodeEscape(int c) {
        writeByte('\\');
        writeByte('u');
        writeByte(HEX[(c >> 12) & 0xF]);
        writeByte(HEX[(c >> 8) & 0xF]);
        writeByte(HEX[(c >> 4) & 0xF]);
        writeByte(HEX[c & 0xF]);
    }

    private void writeByte(int b) {
        // Flushes only when the buffer is full, so output reaches the stream in chunks the size of
        // the buffer.
        if (tail >= buffer.length) {
            flushBuffer();
        }
        buffer[tail++] = (byte) b;
    }

    private void flushBuffer() {
        if (tail > 0) {
            try {
                out.write(buffer, 0, tail);
            } catch (IOException e) {
                // Wrapped as an unchecked exception because the write methods declare no
                // IOException. tail is not reset here, so the pending bytes stay in the buffer.
                throw new java.io.UncheckedIOException(e);
            }
            tail = 0;
        }
    }
}
