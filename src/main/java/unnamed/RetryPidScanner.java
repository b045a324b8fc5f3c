/*
 * Queries eight consecutive PID-support blocks, starting at PID 256 and stepping by 32, and
 * records the bit masks the replies return. close picks the current step from stepIndex, and
 * getCommand sends that step's PID as hex text ending in a carriage return. setDeadline parses the
 * reply lines and ORs any mask into pidMap. copy then decides from the resulting state whether to
 * stay on this command, move to the next step or finish. On finishing, the masks held in pidSink's
 * command cache are expanded into PID numbers and passed to issueAvailablePids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RetryPidScanner extends ObdCommand
{
    public final FieldDescriptor packetBuffer;
    public final boolean autoMode;
    public final boolean manualMode;
    public final MenuActionHandler pidMap;
    public final ObdSession pidSink;
    public final ArrayList stepList;
    public Wrapper currentStep;
    public int stepIndex;
    /**
     * Counts polls that end without a usable reply, weighted by state in copy. It causes a step
     * skip in manual mode and giving up otherwise.
     */
    public int idleTicks;
    
    public RetryPidScanner(final boolean autoMode, final boolean manualMode, final MenuActionHandler pidMap, final ObdSession pidSink) {
        super(null, 100, false, false);
        this.pidSink = pidSink;
        this.autoMode = autoMode;
        this.manualMode = manualMode;
        this.pidMap = pidMap;
        this.packetBuffer = new FieldDescriptor();
        this.stepList = new ArrayList();
        for (int i = 0; i < 8; ++i) {
            // The steps query PIDs 256, 288, ..., 480, each the base of a 32-PID block.
            this.stepList.add(new Wrapper(new ObdChannel(5, 0, 256 + i * 32, 0, null, null, true, -1)));
        }
        this.stepIndex = 0;
    }
    
    @Override
    public final LinkedNode copy() {
        switch (PaintFactory.stateOrdinal(super.state)) {
            case 8:
            case 7:
                ++this.idleTicks;
                break;
            case 6:
                this.idleTicks = 0;
                break;
            case 4:
                this.idleTicks += 4;
                break;
        }
        if (this.manualMode) {
            // In manual mode the scanner moves on after a reply, after three idle ticks, or on
            // every poll when autoMode is set.
            if (super.state == 7 || this.idleTicks >= 3 || this.autoMode) {
                this.idleTicks = 0;
                ++this.stepIndex;
            }
        }
        else {
            // Outside manual mode it gives up after 20 idle ticks, unless autoMode is set, and
            // returns the next command without publishing anything.
            if (this.idleTicks >= 20 && !this.autoMode) {
                this.idleTicks = 0;
                this.stepIndex = 0;
                return super.next;
            }
            if (super.state == 7) {
                this.idleTicks = 0;
                ++this.stepIndex;
            }
        }
        boolean finished = true;
        if (super.state == 7) {
            if (this.stepIndex < this.stepList.size()) {
                final ObdChannel wrapped = ((Wrapper)this.stepList.get(this.stepIndex)).wrapped;
                // After a reply, scanning stops unless isBitSet reports the next step's PID, with
                // its enabled flag, as set in pidMap. Running past the last step also finishes.
                finished = !this.pidMap.isBitSet(wrapped.pid, wrapped.enabled);
            }
        }
        else {
            finished = false;
        }
        if (finished) {
            this.idleTicks = 0;
            this.stepIndex = 0;
            final ObdSession pidSink = this.pidSink;
            if (pidSink != null) {
                final MenuActionHandler supported = pidSink.commandCache;
                final HashSet<Long> set = new HashSet<>();
                for (final Map.Entry entry : (Set<Map.Entry>)((HashMap)supported.target).entrySet()) {
                    final long base = (Long)entry.getKey();
                    final int bits = (Integer)entry.getValue();
                    // the highest bit stands for PID base + 1, the lowest for base + 32
                    for (int i = 0; i < 32; i++) {
                        final long pid = i + base + 1L;
                        // Example: base 256 with bits 0x80000001 gives PIDs 257 and 288.
                        if ((bits << i & 0x80000000) == Integer.MIN_VALUE) {
                            set.add(pid);
                        }
                    }
                }
                pidSink.issueAvailablePids(5, set);
            }
            return super.next;
        }
        // Returning this keeps the command scheduled for another round.
        return this;
    }
    
    @Override
    public final void close() {
        super.close();
        if (this.stepIndex < this.stepList.size()) {
            // Fixes the step that getCommand and setDeadline use for this round; past the last
            // step there is none.
            this.currentStep = (Wrapper)this.stepList.get(this.stepIndex);
        }
        else {
            this.currentStep = null;
        }
    }
    
    @Override
    public final void setDeadline(final long time) {
        super.setDeadline(time);
        // Only state 6 is parsed; any other state returns before the state is set to 7.
        if (super.state != 6) {
            return;
        }
        if (this.currentStep != null) {
            final byte[] prefix = FeatureRegistry.toBytes(this.currentStep.wrapped.pid);
            final int length = prefix.length;
            this.packetBuffer.parse(super.lines);
            for (int j = 0; j < this.packetBuffer.count; ++j) {
                final ChunkBuffer2 chunk = this.packetBuffer.get(j);
                // A matching chunk is exactly the echoed PID bytes followed by four mask bytes.
                if (chunk.writePos > 0 && chunk.writePos == length + 4 && FeatureRegistry.startsWith(chunk.buffer, chunk.writePos, prefix)) {
                    final long pid = this.currentStep.wrapped.pid;
                    // the four bytes after the echoed PID form a big-endian bit mask
                    int mask = 0;
                    int shift = 32;
                    // Each byte lowers shift by 8, so the four bytes land at bits 24, 16, 8 and 0;
                    // for example, 80 00 00 01 gives 0x80000001.
                    for (int end = chunk.writePos + length, i = length; i < end && shift > 0; ++i) {
                        shift -= 8;
                        mask |= (chunk.buffer[i] & 0xFF) << shift;
                    }
                    final Integer previous = (Integer)((HashMap)this.pidMap.target).get(pid);
                    // ORing with the stored mask lets repeated replies for one PID add bits
                    // without clearing earlier ones.
                    final int combined = (previous != null ? previous.intValue() : 0) | mask;
                    ((HashMap)this.pidMap.target).put(pid, combined);
                }
            }
        }
        // After state 6 the state becomes 7 whether or not a matching chunk was found, and copy
        // treats 7 as a reply.
        super.state = 7;
    }
    
    @Override
    public final String getCommand() {
        if (this.currentStep != null) {
            return FeatureRegistry.toHex(this.currentStep.wrapped.pid).concat("\r");
        }
        // Without a current step, the first block's PID 256 is sent.
        return FeatureRegistry.toHex(256L).concat("\r");
    }
}
