/*
 * Feeds ASCII chunks into a 16-byte ByteLineBuffer and reads back lines that are split across
 * chunks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ByteLineBufferTest {
    private static boolean append(ByteLineBuffer buffer, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        return buffer.append(0, bytes.length, bytes);
    }

    @Test
    public void readsDeviceLinesAcrossChunksAndSplitCrLf() {
        ByteLineBuffer buffer = new ByteLineBuffer(16);
        append(buffer, "41 0C\r");
        assertEquals("41 0C", buffer.readLine());
        // The \n ending the CRLF pair yields no empty line, and >SEA has no line end yet, so
        // readLine gives null.
        append(buffer, "\n>SEA");
        assertNull(buffer.readLine());
        append(buffer, "RCHING\n");
        assertEquals(">SEARCHING", buffer.readLine());
        // Seventeen bytes do not fit in 16, so append reports false.
        assertFalse(append(buffer, "0123456789ABCDEFG"));
    }
}
