package unnamed;

public final class NalTracker {
    public long startTimeUs;
    public long prevTimeUs;
    public boolean isIdr;
    public final OggTrackOutput output;
    public boolean hasStarted;
    public boolean hasPrefix;
    public int nalType;
    public int searchOffset;

    public NalTracker(OggTrackOutput output) {
        super();
        this.output = output;
    }
    
    public final void consumeNalHeader(int readOffset, int length, byte[] data) {
        if (hasStarted) {
            // The top two bits of the byte at this offset tell whether the frame is a key frame.
            int bytesAvailableForHeader = (readOffset + 1) - searchOffset;
            if (bytesAvailableForHeader < length) {
                // The top two bits being 00 marks a key frame. For example, 0x3F gives 0, so isIdr
                // is true, while 0x40 gives 1.
                isIdr = (data[bytesAvailableForHeader] & 0xC0) >> 6 == 0;
                // Cleared so that later fragments are not examined until hasStarted is set again.
                hasStarted = false;
            } else {
                // The byte is not in this fragment; carry the offset over to the next one.
                searchOffset += length - readOffset;
            }
        }
    }

    public final void onSampleEnd(int size, long position, boolean duplicate) {
        // startTimeUs must differ from -9223372036854775807 (Long.MIN_VALUE + 1), or the state
        // check fails.
        Preconditions2.checkState(startTimeUs != -9223372036854775807L);

        // A sample is written only for nalType 182 when duplicate and hasPrefix are both true. The
        // time delta is narrowed to an int.
        if (nalType == 182 && duplicate && hasPrefix) {
            int timeDelta = (int) (position - prevTimeUs);
            output.outputSample(startTimeUs, isIdr ? 1 : 0, timeDelta, size, null);
        }

        // For nalType 179, prevTimeUs is left unchanged.
        if (nalType != 179)
            prevTimeUs = position;
        }
    }
