/*
 * Tests DefaultExtractorInput over an eight-byte source that returns at most three bytes per read,
 * so every multi-byte request needs several source reads. Peeked bytes must be returned again by
 * later reads, and end of input must give false where it is allowed and an EOFException where it
 * is not.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;

import org.junit.Test;

public class DefaultExtractorInputTest {
    private static final byte[] DATA = {1, 2, 3, 4, 5, 6, 7, 8};

    /** A source that hands out at most three bytes a read, then -1 at the end. */
    private static DefaultExtractorInput input() {
        int[] next = {0};
        StreamReader source = (buffer, offset, length) -> {
            if (next[0] == DATA.length) {
                return -1;
            }
            // Bounded by three, by the caller's length and by the bytes left; next[0] keeps the
            // read position across calls.
            int n = Math.min(Math.min(3, length), DATA.length - next[0]);
            System.arraycopy(DATA, next[0], buffer, offset, n);
            next[0] += n;
            return n;
        };
        return new DefaultExtractorInput(source, 0, DATA.length);
    }

    @Test
    public void readsPeekedBytesAgainThenTheRestFromTheSource() {
        DefaultExtractorInput input = input();
        byte[] peeked = new byte[5];
        assertTrue(input.peekFully(peeked, 0, 5, false));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, peeked);
        assertEquals(5, input.getPeekPosition());
        assertEquals(0, input.getPosition());

        byte[] read = new byte[7];
        // Bytes 1 to 5 come again from the peek, and 6 and 7 come from the source.
        input.readFully(read, 0, 7);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7}, read);
        assertEquals(7, input.getPosition());
        assertTrue(input.skipFully(1, false));
        assertEquals(8, input.getPosition());
    }

    @Test
    public void endOfInputIsAnAnswerOnlyWhereAllowed() {
        DefaultExtractorInput input = input();
        input.skipFully(8);
        // With all eight bytes skipped, the true flag lets end of input return false, and the
        // position stays at 8.
        assertFalse(input.readOptionalFully(new byte[2], 0, 2, true));
        assertFalse(input.peekFully(new byte[2], 0, 2, true));
        assertEquals(8, input.getPosition());

        DefaultExtractorInput shortInput = input();
        assertThrows(EOFException.class, () -> shortInput.readFully(new byte[9], 0, 9));
    }
}
