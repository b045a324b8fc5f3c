/*
 * One step in a linked chain of text commands sent to a device. describe decides when to send the
 * command or a bare carriage return, format gathers reply lines once it is sent, and setDeadline
 * turns them into a state code. copy then uses that state and a retry count to choose the next
 * node: the previous one, the next one, or this one again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ObdCommand extends LinkedNode {
    /**
     * Counts consecutive "?" replies; copy falls back to the previous node after three.
     */
    public int retries;
    /**
     * Last send or reply time in nanoseconds; both the initial delay and the 10-second resend
     * window are measured from it.
     */
    public long startTime;
    /**
     * Result code from setDeadline: 1 none, 3 OK, 4 "?", 5 unable to connect, 6 data, 8 no data, 9
     * CAN error.
     */
    public int state;
    public boolean sent;
    public final boolean waitForData;
    public final boolean waitForSearch;
    public final String command;
    /**
     * Delay before the command goes out, counted from the last reset. Zero sends at once.
     */
    public final long timeoutNanos;
    public final ArrayList lines;

    public ObdCommand(String str, int i, boolean zWaitForData, boolean zWaitForSearch) {
        this.waitForData = zWaitForData;
        this.waitForSearch = zWaitForSearch;
        // A carriage return ends the command line; a null command stays null.
        this.command = str != null ? str + "\r" : null;
        // Milliseconds converted to nanoseconds; for example, 200 becomes 200,000,000.
        this.timeoutNanos = i * 1000000L;
        this.lines = new ArrayList();
    }

    /**
     * Lines arriving before the command is sent are discarded. Each recorded line restarts the
     * 10-second resend window from now.
     */
    @Override
    public final String format(String str, long j) {
        if (this.sent) {
            this.startTime = System.nanoTime();
            this.lines.add(str);
        }
        return null;
    }

    /**
     * State 4 ("?") retries this node until the third one. Example: if waitForSearch is false, the
     * first two "?" replies return this and the third returns previous. An OK, data when
     * waitForData is set, or "?" when waitForSearch is set also go back to previous, while any
     * other state moves to next.
     */
    @Override
    public LinkedNode copy() {
        if (this.state == 4) {
            this.retries++;
        }
        if ((this.waitForData && this.state == 6) || ((this.waitForSearch && this.state == 4) || this.state == 3 || this.retries >= 3)) {
            this.retries = 0;
            this.state = 1;
            return this.previous;
        }
        if (this.state != 4) {
            this.retries = 0;
            this.state = 1;
            return this.next;
        }
        return this;
    }

    /**
     * Returns the text to transmit now, or null when nothing is due.
     */
    @Override
    public final String describe() {
        // While the delay since startTime has not yet passed, nothing is sent.
        if (this.timeoutNanos > 0 && System.nanoTime() < this.startTime + this.timeoutNanos) {
            return null;
        }
        // The first due call sends the full command once; later calls only nudge the device.
        if (!this.sent) {
            this.sent = true;
            return getCommand();
        }
        // Resend a bare carriage return after 10 seconds without a response
        long jNanoTime = System.nanoTime();
        if (jNanoTime <= this.startTime + 10000000000L) {
            return null;
        }
        // Restarts the window and drops partial output, so the nudge's reply is parsed on its own.
        this.startTime = jNanoTime;
        this.lines.clear();
        return "\r";
    }

    /**
     * Prepares this node to be sent again, and starts the delay measured in describe from now.
     */
    @Override
    public void close() {
        this.lines.clear();
        this.startTime = System.nanoTime();
        this.sent = false;
    }

    // Derives the state from the collected response lines
    @Override
    public void setDeadline(long j) {
        // An empty list or only ">" prompt lines leave the state at 1.
        int i = 1;
        Iterator it = this.lines.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String str = (String) it.next();
            // Prompt lines are skipped, so a trailing ">" does not hide the reply before it.
            if (str.startsWith(">")) {
                continue;
            } else if (str.compareTo("?") == 0) {
                i = 4;
                break;
            } else if (str.compareTo("OK") == 0) {
                i = 3;
                break;
            } else if (str.compareTo("NO DATA") == 0) {
                i = 8;
                break;
            } else if (str.compareTo("CAN ERROR") == 0) {
                i = 9;
                break;
            } else if (str.compareTo("UNABLE TO CONNECT") == 0) {
                i = 5;
                break;
            } else {
                // Unknown text means data, but scanning goes on, so a later keyword line still
                // decides the state.
                i = 6;
            }
        }
        this.state = i;
    }

    public String getCommand() {
        return this.command;
    }
}
