/*
 * Checks PackedEnumSet, which keeps tokens in 4-bit slots and moves past slot 15 into an overflow
 * set, and GenericTypeTokenizer, which splits a generic type name at brackets and commas.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;

import org.junit.Test;

public class TypeTokensTest {
    @Test
    public void packsTokensInFourBitSlotsAndOverflowsPastSixteen() {
        PackedEnumSet set = new PackedEnumSet();
        JsonToken[] tokens = JsonToken.values();
        // Null is returned while the index fits this set's sixteen slots.
        assertNull(set.setEnum(0, tokens[1]));
        set.setEnum(3, tokens[5]);
        assertSame(tokens[1], set.getEnum(0));
        assertSame(tokens[5], set.getEnum(3));
        // A slot never set reads as null.
        assertNull(set.getEnum(2));

        // Index 16 is past slots 0 to 15, so it goes to a new overflow set at index 0, which is
        // returned.
        PackedEnumSet next = set.setEnum(16, tokens[2]);
        assertSame(next, set.overflow);
        assertSame(tokens[2], next.getEnum(0));
    }

    @Test
    public void splitsGenericTypeNamesAtBracketsAndCommas() {
        GenericTypeTokenizer tokenizer = new GenericTypeTokenizer("Map< String, List<Long> >");
        ArrayList<String> out = new ArrayList<>();
        while (tokenizer.hasMoreTokens()) {
            out.add(tokenizer.nextToken());
        }
        // The space before the last ">" gives an empty token.
        assertArrayEquals(new String[]{"Map", "<", "String", ",", "List", "<", "Long", ">", "", ">"}, out.toArray());
        // After the last token the position is at the end of the input.
        assertEquals("Map< String, List<Long> >".length(), tokenizer.position);

        // A pending token is returned next even once the input is used up.
        tokenizer.pendingToken = ">";
        assertEquals(true, tokenizer.hasMoreTokens());
        assertEquals(">", tokenizer.nextToken());
    }
}
