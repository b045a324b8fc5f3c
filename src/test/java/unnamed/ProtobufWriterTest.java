/*
 * Writes single fields into a byte stream and compares the bytes with protobuf wire format, where
 * each field opens with a tag byte of field number times 8 plus wire type.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ProtobufWriterTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ProtobufWriter writer =
            new ProtobufWriter(out, new HashMap(), new HashMap(), JsonAdapterRegistry.defaultAdapter);

    /**
     * Names the field f plus the tag and gives it a ProtoField annotation that carries that tag.
     */
    private static FieldDescriptor2 field(int tag) {
        return new FieldDescriptor2("f" + tag, Collections.singletonMap(ProtoField.class, new ProtobufAnnotation(tag)));
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void writesVarintsStringsAndRepeatedFieldsWithTheirTags() throws Exception {
        writer.d(field(1), 300L);
        writer.a(field(2), "hi");
        writer.a(field(3), Arrays.asList(0, 1));
        // 300 is the varint 0xAC 0x02: its low seven bits, 44, with the continuation bit set,
        // followed by 2. Each list element gets its own 0x18 tag, and the element 0 is kept.
        assertArrayEquals(bytes(0x08, 0xAC, 0x02, 0x12, 2, 'h', 'i', 0x18, 0, 0x18, 1), out.toByteArray());
    }

    @Test
    public void skipsDefaultsButNotInsideRepeatedFields() throws Exception {
        writer.d(field(1), 0L);
        writer.a(field(2), "");
        writer.a(field(3), 0.0);
        writer.a(field(4), null);
        assertArrayEquals(new byte[0], out.toByteArray());
    }

    @Test
    public void writesMapEntriesAsNestedMessagesWithKeyAndValue() throws Exception {
        Map map = new LinkedHashMap();
        map.put("k", 5);
        writer.a(field(4), map);
        // Field 4 with wire type 2 wraps a 5-byte entry: the key as field 1, the string k, and the
        // value as field 2, the varint 5.
        assertArrayEquals(bytes(0x22, 5, 0x0A, 1, 'k', 0x10, 5), out.toByteArray());
    }

    @Test
    public void failsOnFieldsWithoutConfigAndOnTypesWithoutEncoder() {
        assertThrows(af0.class, () -> writer.d(FieldDescriptor2.of("plain"), 1L));
        assertThrows(EncodingException.class, () -> writer.a(field(5), new Object()));
    }
}
