/*
 * Reads a FIT stream one file segment per decode call: readHeader sets segmentSize, readRecord
 * splits each record by its header byte, readDefinition stores field layouts by local number, and
 * readData uses them to box each field's values and pass the message to every listener. Before
 * decoding, definitions needs at least 16 slots, buffer at least 254 bytes, segmentBuffer room for
 * the largest field, and listeners a list of SensorFrameDecoder. ready must be set for the first
 * call to read a header, because a boolean field starts false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Decodes a FIT file: its header, its definition and data messages (normal and compressed
 * timestamp headers) and its CRC, one file segment per decode call. Each data message goes to
 * the listeners (SensorFrameDecoder) as a FieldDescriptor holding a FitField of values for each
 * field, scaled as the FIT profile scales it.
 */
public final class FitDecoder {
    /** Scale and offset of the profile fields the import reads, keyed by message << 8 | field. */
    private static final HashMap SCALES = new HashMap();

    /**
     * Indexed by the 4-bit local message number, so slots 0 to 15 are used; definitionMap holds
     * the same definitions keyed the same way.
     */
    public FitMessageDefinition[] definitions;
    public HashMap definitionMap;
    public HashMap fieldDefinitions;
    public byte[] segmentBuffer;
    public ChannelMap channelMap;
    public boolean tolerateErrors;
    /**
     * Total bytes read across all segments; unlike bytesInSegment it is never reset.
     */
    public int position;
    public ArrayList listeners;
    public ArrayList sensorHandlers;
    public ArrayList pendingMessages;
    /** True while the next bytes are a file header. */
    public boolean ready;
    public int segmentSize;
    public int bytesInSegment;
    public byte[] buffer;
    public volatile boolean cancelRequested;
    public long lastTimestamp;

    static {
        // Each entry is keyed as message << 8 | field, so fields keep to the low byte and keys of
        // different messages cannot collide; for example 20 and 2 give 5122.
        scale(20, 2, 5.0, 500.0);
        scale(20, 6, 1000.0, 0.0);
        scale(20, 73, 1000.0, 0.0);
        scale(20, 78, 5.0, 500.0);
        scale(160, 3, 5.0, 500.0);
        scale(160, 4, 1000.0, 0.0);
        scale(160, 5, 100.0, 0.0);
    }

    private static void scale(int message, int field, double scale, double offset) {
        SCALES.put((message << 8) | field, new double[]{scale, offset});
    }

    /** Forgets the local message definitions, as a new file segment starts. */
    public void flush() {
        // Afterwards a data message throws until its local number is defined again.
        Arrays.fill(definitions, null);
        definitionMap.clear();
    }

    /**
     * Reads the rest of the current file segment (starting with its header when ready), or stops
     * early once cancelRequested is set.
     */
    public void decode(InputStream in) throws IOException {
        if (ready) {
            readHeader(in);
        }
        // bytesInSegment includes the header, and the last two bytes are the CRC; with a 14-byte
        // header and a data size of 100, segmentSize is 116, so records are read up to byte 114.
        while (bytesInSegment < segmentSize - 2) {
            // Returns without setting ready, so a later decode call goes on with the records of
            // the same segment.
            if (cancelRequested) {
                return;
            }
            readRecord(in);
        }
        read(in, buffer, 2);
        // The next decode call then reads the header of a chained segment.
        ready = true;
    }

    private void readHeader(InputStream in) throws IOException {
        read(in, buffer, 1);
        int headerSize = buffer[0] & 0xFF;
        if (headerSize < 12) {
            throw new FitDecodeException("FIT header too short: " + headerSize);
        }
        // buffer[0] now holds the header's second byte, so every header offset shifts down by one:
        // the data size sits at 3 to 6 and ".FIT" at 7 to 10.
        read(in, buffer, headerSize - 1);
        // buffer now holds the header from its second byte
        if (buffer[7] != '.' || buffer[8] != 'F' || buffer[9] != 'I' || buffer[10] != 'T') {
            throw new FitDecodeException("Not a FIT file");
        }
        long dataSize = ByteBuffer.wrap(buffer, 3, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
        segmentSize = (int) (headerSize + dataSize + 2);
        // The reads above added headerSize to the previous segment's count; setting the count here
        // makes it start at this segment.
        bytesInSegment = headerSize;
        ready = false;
    }

    private void readRecord(InputStream in) throws IOException {
        read(in, buffer, 1);
        int header = buffer[0] & 0xFF;
        if ((header & 0x80) != 0) {
            // compressed timestamp header: 5 bits of time offset from the last timestamp
            int offset = header & 0x1F;
            // The 5-bit offset replaces the low bits of lastTimestamp, and 32 is added when it
            // wraps: with lastTimestamp 1000 (low bits 8), offset 3 gives 992 + 3 + 32 = 1027,
            // while offset 12 gives 1004.
            long time = (lastTimestamp & ~0x1FL) + offset;
            if (offset < (lastTimestamp & 0x1F)) {
                time += 0x20;
            }
            lastTimestamp = time;
            readData(in, (header >> 5) & 0x3, time);
        } else if ((header & 0x40) != 0) {
            readDefinition(in, header & 0x0F, (header & 0x20) != 0);
        } else {
            readData(in, header & 0x0F, -1);
        }
    }

    private void readDefinition(InputStream in, int local, boolean developer) throws IOException {
        read(in, buffer, 5);
        // Byte 0 is reserved and byte 1 gives the architecture, with 1 meaning big-endian; that
        // order applies to the global number here and to every field of later data messages.
        boolean bigEndian = buffer[1] == 1;
        ByteBuffer head = ByteBuffer.wrap(buffer, 2, 2).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        int global = head.getShort() & 0xFFFF;
        int count = buffer[4] & 0xFF;
        int[] numbers = new int[count];
        int[] sizes = new int[count];
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            read(in, buffer, 3);
            numbers[i] = buffer[0] & 0xFF;
            sizes[i] = buffer[1] & 0xFF;
            types[i] = buffer[2] & 0xFF;
        }
        int developerBytes = 0;
        if (developer) {
            read(in, buffer, 1);
            int developerCount = buffer[0] & 0xFF;
            for (int i = 0; i < developerCount; i++) {
                read(in, buffer, 3);
                // Only the size byte is kept, because developer field values are skipped as a
                // block in readData.
                developerBytes += buffer[1] & 0xFF;
            }
        }
        FitMessageDefinition definition = new FitMessageDefinition(global, bigEndian, numbers, sizes, types, developerBytes);
        // A new definition for a local number replaces the old one for all later data messages.
        definitions[local] = definition;
        definitionMap.put(local, definition);
    }

    private void readData(InputStream in, int local, long compressedTime) throws IOException {
        FitMessageDefinition definition = definitions[local];
        if (definition == null) {
            throw new FitDecodeException("Data message without definition: local " + local);
        }
        FieldDescriptor message = new FieldDescriptor("unknown", definition.globalMessageNumber);
        ByteOrder order = definition.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        for (int i = 0; i < definition.fieldNumbers.length; i++) {
            int size = definition.fieldSizes[i];
            read(in, segmentBuffer, size);
            FitField field = newField(definition.globalMessageNumber, definition.fieldNumbers[i], definition.baseTypes[i]);
            readValues(ByteBuffer.wrap(segmentBuffer, 0, size).order(order), size, definition.baseTypes[i], (ArrayList) field.values);
            message.addField(field);
            // The value is boxed as a Long by readValues for base type 134, which the cast depends
            // on; it becomes the base for later compressed timestamps.
            if (field.fieldNum == 253 && field.size == 134 && !((ArrayList) field.values).isEmpty()) {
                lastTimestamp = (Long) ((ArrayList) field.values).get(0);
            }
        }
        // Skips developer bytes in chunks that fit segmentBuffer: 300 bytes with a 256-byte buffer
        // are read as 256, then 44.
        for (int left = definition.developerBytes; left > 0; left -= Math.min(left, segmentBuffer.length)) {
            read(in, segmentBuffer, Math.min(left, segmentBuffer.length));
        }
        // compressedTime is -1 for normal headers, so only compressed records get a field 253, and
        // only when the message did not carry one.
        if (compressedTime >= 0 && message.getField(253) == null) {
            FitField field = newField(definition.globalMessageNumber, 253, 134);
            ((ArrayList) field.values).add(compressedTime);
            message.addField(field);
        }
        for (Object listener : listeners) {
            ((SensorFrameDecoder) listener).processRecord(message);
        }
    }

    private static FitField newField(int message, int number, int baseType) {
        double[] scale = (double[]) SCALES.get((message << 8) | number);
        // Fields without an entry in SCALES get scale 1 and offset 0.
        return new FitField("unknown", number, baseType, scale != null ? scale[0] : 1.0, scale != null ? scale[1] : 0.0, "", false, 0);
    }

    /** Boxes the values as ValueKinds expects them: a string whole, numbers element by element. */
    private static void readValues(ByteBuffer data, int size, int baseType, ArrayList values) {
        if (baseType == 7) {
            int end = 0;
            // The string ends at the first zero byte, or at the end of the field if there is none.
            while (end < size && data.get(end) != 0) {
                end++;
            }
            values.add(new String(data.array(), data.arrayOffset(), end, StandardCharsets.UTF_8));
            return;
        }
        int elementSize = ValueKinds.sizes[baseType & 0x1F];
        // Bytes that don't form whole elements are read one by one as unsigned bytes: a 3-byte
        // field of a 2-byte type gives three values.
        if (elementSize == 0 || size % elementSize != 0) {
            baseType = 13;
            elementSize = 1;
        }
        for (int n = size / elementSize; n > 0; n--) {
            switch (baseType) {
                case 1:
                    values.add(data.get());
                    break;
                case 131:
                    values.add(data.getShort());
                    break;
                case 132:
                case 139:
                    values.add(data.getShort() & 0xFFFF);
                    break;
                case 133:
                    values.add(data.getInt());
                    break;
                case 134:
                case 140:
                    values.add(data.getInt() & 0xFFFFFFFFL);
                    break;
                case 136:
                    values.add(data.getFloat());
                    break;
                case 137:
                    values.add(data.getDouble());
                    break;
                case 142:
                    values.add(data.getLong());
                    break;
                case 143:
                case 144: {
                    long raw = data.getLong();
                    // Goes through the unsigned decimal string, so a raw value of -1 becomes
                    // 18446744073709551615.
                    values.add(new BigInteger(Long.toUnsignedString(raw)));
                    break;
                }
                default:
                    values.add((short) (data.get() & 0xFF));
                    break;
            }
        }
    }

    private void read(InputStream in, byte[] into, int count) throws IOException {
        int done = 0;
        // InputStream.read may return fewer bytes than asked, so reading continues until count
        // bytes have arrived; end of stream throws instead.
        while (done < count) {
            int n = in.read(into, done, count - done);
            if (n < 0) {
                throw new FitDecodeException("FIT file ends early");
            }
            done += n;
        }
        position += count;
        bytesInSegment += count;
    }
}
