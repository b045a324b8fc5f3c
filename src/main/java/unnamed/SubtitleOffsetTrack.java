/*
 * Wraps another SubtitleTrack and shifts its timeline by offsetUs: lookups subtract the offset
 * before asking the delegate, and getTimeUs adds it back. With an offset of 1,000,000, a delegate
 * time of 500,000 reports 1,500,000. Instances are reused: begin clears state and the delegate,
 * and end gives the object back to its owner according to mode.
 */
package unnamed;

import java.util.List;

public final class SubtitleOffsetTrack extends TimedTask implements SubtitleTrack {
    public SubtitleTrack delegate;
    public long offsetUs;
    // 0: released back into an UploadHandler's queue, 1: handed to a ByteBufferDecoder
    public final int mode;
    public Object owner;

    /**
     * Leaves owner null, so it must be set to an UploadHandler before end is called.
     */
    public SubtitleOffsetTrack() {
        super();
        mode = 0;
    }

    @Override
    public List getEntries(long timeUs) {
        SubtitleTrack t = delegate;
        // getClass() makes a null delegate fail here before the delegate call.
        t.getClass();
        return t.getEntries(timeUs - offsetUs);
    }

    @Override
    public int getCount() {
        SubtitleTrack t = delegate;
        t.getClass();
        return t.getCount();
    }

    @Override
    public int indexOfAt(long timeUs) {
        SubtitleTrack t = delegate;
        t.getClass();
        return t.indexOfAt(timeUs - offsetUs);
    }

    /**
     * Mode 1: end passes this object to the given decoder's submit.
     */
    public SubtitleOffsetTrack(ByteBufferDecoder target) {
        super();
        mode = 1;
        this.owner = target;
    }

    @Override
    public void begin() {
        this.flags = 0;
        this.startTime = 0;
        this.running = false;
        this.delegate = null;
    }

    @Override
    public void end() {
        // Mode 0 resets the object through begin before adding it to the free outputs, so a reused
        // instance starts without a delegate.
        switch (mode) {
            case 0: {
                BufferQueue target = (BufferQueue) ((UploadHandler) owner).target;
                begin();
                target.freeOutputs.add(this);
                return;
            }
            default:
                ((ByteBufferDecoder) owner).submit(this);
                return;
        }
    }

    @Override
    public long getTimeUs(int segmentIndex) {
        SubtitleTrack t = delegate;
        t.getClass();
        // Adds the offset back, so times match the shifted timeline that getEntries and indexOfAt
        // expect.
        return offsetUs + t.getTimeUs(segmentIndex);
    }
}
