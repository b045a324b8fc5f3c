/*
 * Runs one LapSegments group per request as an ObdCommand and turns each reply into binary records
 * for the ObdSession. addHeaderCandidate sorts kind 5 ObdChannel messages into a candidate list
 * and a fallback list. close picks the next group that passes the matcher, round-robin, and stores
 * a header command in pendingCommand whenever the group's value changes. getCommand sends that
 * command or the group's request, setDeadline parses the reply into frameBuffer and issues decoded
 * or raw records, and copy scores the outcome to stay on this node or reset and pass control to
 * next.
 */
package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class HeaderSession extends ObdCommand {
    /**
     * Made in the constructor; it builds rawVariable and every LapSegments and LapEntry this
     * session holds, including the copies taken from another session.
     */
    public final EquationFactory equationFactory;
    public final MenuActionHandler matcher;
    /**
     * Reloaded from the reply lines on each parsing setDeadline; its slots are matched against
     * entry patterns.
     */
    public final FieldDescriptor frameBuffer;
    public final boolean keepAlive;
    public final int sessionId;
    /**
     * Header value used when the chosen group's first value is 0; a header argument of 0 becomes
     * 2015 here.
     */
    public final int defaultHeader;
    public final ObdSession session;
    /**
     * The formula variable named "raw"; setDeadline loads it with the matched reply bytes before
     * an entry's formula is solved.
     */
    public final BinaryWriter rawVariable;
    /**
     * Group chosen by close; null means no group passed, and getCommand then sends the fixed
     * request.
     */
    public LapSegments currentHeader;
    /**
     * Set by copy once a header command has been consumed, so the next close keeps currentHeader
     * instead of choosing again.
     */
    public boolean commandPending;
    /**
     * Turned on by copy once successCount reaches 5 and off again by the failure reset; while it
     * is set, getCommand never appends the hit count.
     */
    public boolean slowMode;
    /**
     * Outcome counters kept by copy: failures add 1 or 4, reaching 20 resets the node, and state 6
     * clears both counters.
     */
    public int successCount;
    public int failureCount;
    /**
     * Last group value a header command was built for, stored before the 0-to-defaultHeader
     * substitution; a repeated value builds no new command.
     */
    public int lastHeader;
    public String pendingCommand;

    /**
     * Tried round-robin by close; candidateIndex is the position after the last group picked from
     * this list.
     */
    public final ArrayList candidateHeaders;
    /**
     * Groups added with kind 1; they get a turn on every sixth wrap of the candidate list or when
     * no candidate passes, scanned from fallbackIndex.
     */
    public final ArrayList fallbackHeaders;
    public int candidateIndex;
    public int fallbackIndex;
    /**
     * Counts wraps of the candidate list; its remainder modulo 6 decides when fallbacks go first.
     */
    public int attemptCount;

    public HeaderSession(MediaLoader mediaLoader, HeaderSession headerSession, int sessionId, int requestType, int header,
                         boolean slowMode, boolean keepAlive, MenuActionHandler matcher, ObdSession session) {
        super(null, requestType, false, false);
        this.session = session;
        this.sessionId = sessionId;
        this.frameBuffer = new FieldDescriptor();
        this.matcher = matcher;
        this.keepAlive = keepAlive;
        this.defaultHeader = header != 0 ? header : 2015;
        this.slowMode = slowMode;
        this.candidateHeaders = new ArrayList();
        this.fallbackHeaders = new ArrayList();
        // mediaLoader.registry must be a JavaNativeApiFactory for this cast; the factory it makes
        // is kept and also creates rawVariable.
        rawVariable = (equationFactory = ((JavaNativeApiFactory) mediaLoader.registry).createEquationFactory()).createVariable("raw");
        // Another session's groups are rebuilt on this session's own equation factory, and the
        // lists that hold them are new.
        if (headerSession != null) {
            Iterator it = headerSession.candidateHeaders.iterator();
            while (it.hasNext()) {
                this.candidateHeaders.add(new LapSegments(equationFactory, (LapSegments) it.next()));
            }
            Iterator it2 = headerSession.fallbackHeaders.iterator();
            while (it2.hasNext()) {
                this.fallbackHeaders.add(new LapSegments(equationFactory, (LapSegments) it2.next()));
            }
        }
    }

    /**
     * Scores the last exchange and returns the node to run next: this node to keep going, or next
     * after a failure reset. A consumed header command is not scored; it only sets commandPending.
     */
    @Override
    public final LinkedNode copy() {
        if (pendingCommand != null) {
            pendingCommand = null;
            commandPending = true;
            return this;
        }
        // State 3 adds a success, 4 adds four failures, 6 clears both counts, and 7 or 8 adds one
        // failure; any other state changes nothing. Five state-4 outcomes in a row reach 20 and
        // trigger the reset.
        int paintMode = PaintFactory.classify(state);
        if (paintMode != 3) {
            if (paintMode != 4) {
                if (paintMode != 6) {
                    if (paintMode == 7 || paintMode == 8) {
                        failureCount++;
                    }
                } else {
                    failureCount = 0;
                    successCount = 0;
                }
            } else {
                failureCount += 4;
            }
        } else {
            successCount++;
        }
        // The reset returns every cursor, counter and slowMode to its start value before control
        // passes to next.
        if (failureCount >= 20) {
            currentHeader = null;
            attemptCount = 0;
            candidateIndex = 0;
            fallbackIndex = 0;
            slowMode = false;
            failureCount = 0;
            successCount = 0;
            return next;
        }
        if (successCount >= 5) {
            slowMode = true;
        }
        return this;
    }

    /**
     * Chooses the group for the next request and, when its value differs from lastHeader, prepares
     * the header command that getCommand sends first.
     */
    @Override
    public final void close() {
        super.close();
        // Selection is skipped only when commandPending was set and a group is still chosen;
        // commandPending is cleared in either case.
        boolean reselect = true;
        if (commandPending) {
            commandPending = false;
            if (currentHeader != null) {
                reselect = false;
            }
        }
        if (reselect) {
            boolean foundCandidate = false;
            boolean atCursor = false;
            int cursor = 0;
            int count = candidateHeaders.size();
            // Looks for a passing group at or after candidateIndex; passing groups before the
            // cursor still set foundCandidate.
            while (cursor < count) {
                LapSegments lapSegments = (LapSegments) candidateHeaders.get(cursor);
                if (matcher.isBitSet(lapSegments.getFirstTime(), lapSegments.allFlagged())) {
                    foundCandidate = true;
                    if (cursor >= candidateIndex) {
                        atCursor = true;
                        break;
                    }
                }
                cursor++;
            }
            boolean picked = false;
            // No passing group remains ahead of the cursor, so the candidate list wraps to 0 and
            // the wrap is counted.
            if (!atCursor) {
                attemptCount++;
                candidateIndex = 0;
                // every sixth pass, or when no candidate matches, a fallback header is tried first
                if (attemptCount % 6 == 5 || !foundCandidate) {
                    ArrayList arrayList = fallbackHeaders;
                    // fallbackIndex wraps to 0 only once it is past the end; a scan that reaches
                    // the end without a match picks nothing, and the next fallback turn starts
                    // from 0.
                    if (fallbackIndex >= arrayList.size()) {
                        fallbackIndex = 0;
                    }
                    while (fallbackIndex < arrayList.size()) {
                        LapSegments lapSegments2 = (LapSegments) arrayList.get(fallbackIndex);
                        fallbackIndex++;
                        if (matcher.isBitSet(lapSegments2.getFirstTime(), lapSegments2.allFlagged())) {
                            currentHeader = lapSegments2;
                            currentHeader.flags++;
                            picked = true;
                            break;
                        }
                    }
                }
            }
            // Round-robin trace: with A, B and C all passing and candidateIndex 0, successive
            // calls pick A, B and C, then wrap to A with attemptCount 1. At attemptCount 5, then
            // 11, a passing fallback is taken instead. Each pick increments the group's flags,
            // which getCommand reads; if nothing passes, currentHeader stays null.
            if (!picked) {
                currentHeader = null;
                if (foundCandidate) {
                    while (candidateIndex < candidateHeaders.size()) {
                        LapSegments lapSegments3 = (LapSegments) candidateHeaders.get(candidateIndex);
                        candidateIndex++;
                        if (matcher.isBitSet(lapSegments3.getFirstTime(), lapSegments3.allFlagged())) {
                            currentHeader = lapSegments3;
                            currentHeader.flags++;
                            break;
                        }
                    }
                }
            }
        }
        // A group value of 0 uses defaultHeader; 1 to 4095 gives three hex digits, so 0x123
        // becomes "ATSH123\r". Any other value is split into its low three bytes, so 0x12345
        // becomes "ATSH 01 23 45\r".
        if (pendingCommand == null) {
            LapSegments lapSegments = currentHeader;
            if (lapSegments != null) {
                int firstValue2 = lapSegments.getFirstValue();
                if (lastHeader != firstValue2) {
                    int val = firstValue2;
                    lastHeader = val;
                    if (val == 0) {
                        val = defaultHeader;
                    }
                    if (val <= 0 || val > 4095) {
                        pendingCommand = String.format(
                                "ATSH %02X %02X %02X\r",
                                ((val >> 16) & 255),
                                (val >> 8) & 255, val & 255
                        );
                        return;
                    }
                    pendingCommand = String.format("ATSH%03X\r", val & 4095);
                    return;
                }
                return;
            }
        }
    }

    /**
     * While a header command is outstanding, only state 3 is set and nothing is parsed. Otherwise
     * the superclass runs first, and its lines and state decide what is published for the current
     * group.
     */
    @Override
    public final void setDeadline(long deadline) {
        if (pendingCommand != null) {
            state = 3;
            return;
        }
        super.setDeadline(deadline);
        // Parsing runs when state is 6 or the group has index 0, and it needs a chosen group and
        // at least one line.
        if (state == 6 || (currentHeader != null && currentHeader.index == 0)) {
            if (currentHeader != null && !lines.isEmpty()) {
                long firstTime = currentHeader.getFirstTime();
                this.frameBuffer.load(lines);
                int i = 0;
                // The hit count adds one per closed slot and the offset of each open slot, so two
                // closed slots and an open one at offset 3 give 5. currentHeader.hitCount keeps
                // the largest count seen.
                for (int i2 = 0; i2 < this.frameBuffer.count; i2++) {
                    ChunkBuffer2 slot = this.frameBuffer.slot(i2);
                    if (slot != null) {
                        if (slot.closed) {
                            i++;
                        } else {
                            i += slot.offset;
                        }
                    }
                }
                if (currentHeader.hitCount < i) {
                    currentHeader.hitCount = i;
                }
                // Absolute time in ms is now plus deadline; Long.MAX_VALUE means no deadline and
                // later writes a null time.
                long elapsed = deadline != Long.MAX_VALUE ? (System.nanoTime() / 1_000_000L) + deadline : Long.MAX_VALUE;
                // Decoded mode: each entry takes the first slot whose bytes match its pattern. The
                // bytes from the entry's offset up to writePos load rawVariable, and for data
                // types 0 and 3 the formula's result is written under the channel's pid.
                if (currentHeader.index != 0) {
                    Iterator it = currentHeader.entries.iterator();
                    while (it.hasNext()) {
                        LapEntry lapEntry = (LapEntry) it.next();
                        byte[] pattern = lapEntry.pattern;
                        ObdChannel channel = lapEntry.channel;
                        int i3 = lapEntry.offset;
                        boolean written = false;
                        for (int i4 = 0; !written && i4 < this.frameBuffer.count; i4++) {
                            ChunkBuffer2 slot2 = this.frameBuffer.slot(i4);
                            if (slot2.writePos > 0 && FeatureRegistry.matchesAt(slot2.buffer, slot2.writePos, pattern)) {
                                int i5 = slot2.writePos - i3;
                                rawVariable.setBytes(slot2.buffer, i3, i5);
                                int id = (int) channel.pid;
                                int i6 = channel.dataType;
                                BinaryRecordBuffer buf = new BinaryRecordBuffer();
                                buf.setVersion(5);
                                // sessionId and the pid go under keys 0 and 4; the time goes under
                                // key 1, or a null long after markComplete when there is no
                                // deadline.
                                buf.putInt(0, sessionId);
                                buf.putInt(0x4, id);
                                if (elapsed != Long.MAX_VALUE) {
                                    buf.writeLong(0x1, elapsed);
                                } else {
                                    buf.markComplete();
                                    buf.writeNullLong(1);
                                }
                                if (i6 == 0 || i6 == 3) {
                                    NumericValue numericValue = lapEntry.formula;
                                    if (numericValue != null) {
                                        double solveFloat = numericValue.solveFloat();
                                        if (i6 == 0) {
                                            if (!Double.isNaN(solveFloat)) {
                                                buf.writeDouble(solveFloat, id);
                                            } else {
                                                buf.writeDouble(Double.NaN, id);
                                            }
                                        } else if (!Double.isNaN(solveFloat)) {
                                            buf.writeDouble(solveFloat, id);
                                        } else {
                                            buf.writeDouble(Double.NaN, id);
                                        }
                                    }
                                }
                                // A record whose size is 17 or less is not sent, and nothing is
                                // sent without a session.
                                if (buf.size > 17 && session != null) {
                                    session.issueChannelChanged(buf);
                                }
                                // written ends the slot scan, so each entry publishes at most once
                                // per reply.
                                written = true;
                            }
                        }
                    }
                } else {
                    // Raw mode for index 0 sends one record: the group's firstTime under 32700 and
                    // each non-empty slot as a blob from 32701 upward. Only the first 16 such
                    // slots, 32701 to 32716, are written; later ones are dropped but still set
                    // any.
                    BinaryRecordBuffer buf = new BinaryRecordBuffer();
                    buf.setVersion(5);
                    buf.putInt(0, sessionId);
                    buf.markComplete();
                    buf.writeLong(1, elapsed);
                    buf.writeLong(32700, firstTime);
                    int i8 = 32701;
                    boolean any = false;
                    for (int i9 = 0; i9 < this.frameBuffer.count; i9++) {
                        ChunkBuffer2 slot3 = this.frameBuffer.slot(i9);
                        if (slot3.writePos > 0) {
                            if (i8 <= 32716) {
                                buf.writeBlob(i8, 0, slot3.writePos, slot3.buffer);
                            }
                            i8++;
                            any = true;
                        }
                    }
                    if (buf.size > 17 && session != null) {
                        // With no non-empty slot, the first reply line's bytes are appended by
                        // hand under 32701, but only when the line is at most 250 bytes and ends
                        // inside buf.data.
                        if (!any) {
                            byte[] rawBytes = ((String) lines.get(0)).getBytes();
                            if (rawBytes.length <= 250) {
                                buf.putByte(buf.size, (byte) (rawBytes.length + 5));
                                buf.putInt(buf.size, 32701);
                                buf.putByte(buf.size, (byte) 5);
                                int size = buf.size;
                                int length = rawBytes.length;
                                int i1 = size + length;
                                if (i1 < buf.data.length) {
                                    System.arraycopy(rawBytes, 0, buf.data, size, length);
                                    buf.size = Math.max(buf.size, i1);
                                }
                            }
                        }
                        session.issueChannelChanged(buf);
                    }
                }
                // State 6 becomes 7. State 8 also becomes 7 when keepAlive is set or the group is
                // not fully flagged; otherwise it stays 8.
                if (state == 6) {
                    state = 7;
                }
                if (state != 8 || !keepAlive && currentHeader.allFlagged()) {
                    return;
                }
                state = 7;
                return;
            }
        }
        // When nothing was parsed, only the 6-to-7 step applies.
        if (state == 6) {
            state = 7;
        }
    }

    /**
     * Returns the text to send: the pending header command first, then
     * FeatureRegistry.toHexString(256) when no group is chosen, and otherwise the group's
     * firstTime in hex.
     */
    @Override
    public final String getCommand() {
        String str = pendingCommand;
        if (str != null) {
            return str;
        }
        LapSegments lapSegments = currentHeader;
        if (lapSegments == null) {
            return FeatureRegistry.toHexString(256L).concat("\r");
        }
        // The hit count is appended unless flags is a multiple of the period: 200 normally, 20 for
        // index 1, and 1 in slowMode, which never appends. For example, index 1 with hitCount 3
        // and flags 25 gives "<hex> 3\r", flags 40 gives the plain form, and flags below 8 always
        // give the plain form.
        int i = slowMode ? 1 : (lapSegments.index != 1 ? 200 : 20);
        if (lapSegments.hitCount != 0 && lapSegments.flags >= 8 && lapSegments.flags % i != 0) {
            String hexString = FeatureRegistry.toHexString(lapSegments.getFirstTime());
            Locale locale = Locale.US;
            return hexString + " " + lapSegments.hitCount + "\r";
        }
        return FeatureRegistry.toHexString(lapSegments.getFirstTime()).concat("\r");
    }

    /**
     * Ignores messages whose kind is not 5. Kind 1 goes to the fallback list and any other kind to
     * the candidate list, joining the group whose first time and value equal the message's time
     * and value; a new group is appended when none matches. Adding the same message twice adds two
     * entries to one group.
     */
    public final void addHeaderCandidate(int kind, ObdChannel message) {
        ArrayList segmentList;
        if (message.kind != 5) {
            return;
        }
        if (kind == 1) {
            segmentList = fallbackHeaders;
        } else {
            segmentList = candidateHeaders;
        }
        long time = message.time;
        int value = message.value;
        LapSegments lapSegments = null;
        int cursor = 0;
        int count = segmentList.size();
        while (cursor < count) {
            Object item = segmentList.get(cursor);
            cursor++;
            LapSegments candidate = (LapSegments) item;
            if (candidate.getFirstTime() == time && candidate.getFirstValue() == value) {
                lapSegments = candidate;
                break;
            }
        }
        if (lapSegments == null) {
            lapSegments = new LapSegments(kind);
            segmentList.add(lapSegments);
        }
        lapSegments.entries.add(new LapEntry(equationFactory, message));
    }
}
