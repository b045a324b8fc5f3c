/*
 * Steps one ObdCommand placed between two neighbour commands. Its text goes out once, reply lines
 * are fed through format, and each copy() call returns the command that comes next: the same one,
 * the previous one or the next one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObdCommandTest {
    private final ObdCommand previous = new ObdCommand("ATE0", 0, false, false);
    private final ObdCommand next = new ObdCommand("0100", 0, false, false);

    /**
     * Fixed neighbours let each copy() result be compared by identity.
     */
    private ObdCommand linked(ObdCommand command) {
        command.previous = previous;
        command.next = next;
        return command;
    }

    /**
     * Each line goes through format, and setDeadline(0) then closes the reply.
     */
    private static void reply(ObdCommand command, String... lines) {
        for (String line : lines) {
            command.format(line, 0);
        }
        command.setDeadline(0);
    }

    @Test
    public void sendsOnceAndOkReplyGoesBackToPreviousNode() {
        ObdCommand command = linked(new ObdCommand("ATZ", 0, false, false));
        command.format("OK", 0);
        command.close();
        // The text goes out once with a trailing carriage return; a second describe() yields null.
        assertEquals("ATZ\r", command.describe());
        assertNull(command.describe());
        reply(command, ">", "OK");
        assertEquals(3, command.state);
        // An OK reply leaves state 3, and copy() hands back to previous while dropping the state
        // to 1.
        assertSame(previous, command.copy());
        assertEquals(1, command.state);
    }

    @Test
    public void questionMarkIsRetriedTwiceThenGivesUp() {
        ObdCommand command = linked(new ObdCommand("ATSP0", 0, false, false));
        command.close();
        command.describe();
        reply(command, "?");
        // After ? the same command comes back twice more, then previous, with no retries left.
        assertSame(command, command.copy());
        assertSame(command, command.copy());
        assertSame(previous, command.copy());
        assertEquals(0, command.retries);
    }

    @Test
    public void dataAdvancesUnlessTheNodeWaitsForData() {
        ObdCommand command = linked(new ObdCommand("010C", 0, false, false));
        command.close();
        command.describe();
        reply(command, "41 0C 1A F8", "NO DATA");
        // Data followed by NO DATA gives state 8 and moves to next. With the third argument true,
        // data alone gives state 6 and returns to previous.
        assertEquals(8, command.state);
        assertSame(next, command.copy());

        ObdCommand waiting = linked(new ObdCommand("010C", 0, true, false));
        waiting.close();
        waiting.describe();
        reply(waiting, "41 0C 1A F8");
        assertEquals(6, waiting.state);
        assertSame(previous, waiting.copy());
    }
}
