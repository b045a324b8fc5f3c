/*
 * onSeek must come before read, since read works on the SeekParams that onSeek creates; read is
 * then called until it settles on a position, and finishSeek clears the state so the next onSeek
 * starts afresh. Every new search starts from the time and byte bounds fixed at construction, not
 * from an earlier search's narrowed range.
 */
package unnamed;

/**
 * Seeks in a transport stream by binary search over the PCRs of the PCR PID: each read peeks at
 * the packets from a guessed byte position and narrows the range between a floor and a ceiling
 * until the packet at the target time is found. seekMap gives the first guesses.
 */
public final class TsDurationReader {
    /** One seek in progress: the target and the byte and time range still searched. */
    public static final class SeekParams {
        public final long seekTimeUs;
        public final long targetTimePosition;
        public long floorTimePosition;
        public long ceilingTimePosition;
        public long floorBytePosition;
        public long ceilingBytePosition;
        public long nextSearchBytePosition;

        SeekParams(long seekTimeUs, long targetTimePosition, long floorTimePosition, long ceilingTimePosition,
                long floorBytePosition, long ceilingBytePosition) {
            this.seekTimeUs = seekTimeUs;
            this.targetTimePosition = targetTimePosition;
            this.floorTimePosition = floorTimePosition;
            this.ceilingTimePosition = ceilingTimePosition;
            this.floorBytePosition = floorBytePosition;
            this.ceilingBytePosition = ceilingBytePosition;
        }
    }

    public final MessageDescriptor timestampSeeker;
    public final TimeSeekMap seekMap;
    public final long floorTimePosition;
    public final long ceilingTimePosition;
    public final long floorBytePosition;
    public final long ceilingBytePosition;
    public final long approxBytesPerFrame;
    public final int minimumSearchRange;
    public final ParsableByteArray packetBuffer;
    public SeekParams seekParams;

    public TsDurationReader(LongTransform timestampConverter, MessageDescriptor timestampSeeker, long durationUs,
            long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame,
            int minimumSearchRange) {
        this.timestampSeeker = timestampSeeker;
        this.floorTimePosition = 0L;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
        this.minimumSearchRange = minimumSearchRange;
        this.seekMap = new TimeSeekMap(timestampConverter, durationUs, ceilingTimePosition, floorBytePosition,
                ceilingBytePosition, approxBytesPerFrame);
        this.packetBuffer = new ParsableByteArray();
    }

    /** Starts a search for timeUs, unless one for the same time is running. */
    public void onSeek(long timeUs) {
        // A repeated request for the same time keeps the range already narrowed instead of
        // restarting it.
        if (this.seekParams != null && this.seekParams.seekTimeUs == timeUs) {
            return;
        }
        this.seekParams = new SeekParams(timeUs, this.seekMap.timeTransform.apply(timeUs), this.floorTimePosition,
                this.ceilingTimePosition, this.floorBytePosition, this.ceilingBytePosition);
        this.seekParams.nextSearchBytePosition = nextSearchPosition(this.seekParams);
    }

    /**
     * Takes one step of the search. Returns 1 with the position to go to in seekPosition, or 0
     * when the input is already there; the search ends at the packet found or when the range is
     * narrow enough.
     */
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        while (true) {
            SeekParams params = this.seekParams;
            long floorPosition = params.floorBytePosition;
            long searchPosition = params.nextSearchBytePosition;
            // Once the byte range is no wider than minimumSearchRange, the search stops and
            // settles on the floor byte position.
            if (params.ceilingBytePosition - floorPosition <= this.minimumSearchRange) {
                finishSeek();
                return seekTo(input, floorPosition, seekPosition);
            }
            // When the guess is behind the input or over 256 KiB ahead, the caller is asked to
            // move there and seekParams are kept, so the next read skips zero bytes and scans from
            // that same guess.
            if (!skipTo(input, searchPosition)) {
                return seekTo(input, searchPosition, seekPosition);
            }
            input.resetPeekPosition();
            long bufferStart = input.getPosition();
            // At most 112800 bytes, 600 packets of 188, are peeked, fewer near the end of the
            // input; peeking leaves the read position where it is.
            int bytesToSearch = (int) Math.min(112800, input.getLength() - bufferStart);
            this.packetBuffer.reset(bytesToSearch);
            input.peekFully(0, bytesToSearch, this.packetBuffer.data);
            // This value marks both a packet without a PCR and the absence of any earlier PCR in
            // this buffer.
            long lastPcrTimeUs = -9223372036854775807L;
            int startOfLastPacket = -1;
            int endOfLastPacket = -1;
            long foundPosition = -1L;
            boolean overestimated = false;
            long overestimatedTimeUs = 0L;
            int limit = this.packetBuffer.limit;
            while (this.packetBuffer.bytesLeft() >= 188) {
                int startOfPacket = this.packetBuffer.position;
                // Scans forward to the next byte equal to 71 and takes a 188-byte packet from
                // there; a packet that would run past the peeked bytes ends the scan.
                while (startOfPacket < limit && this.packetBuffer.data[startOfPacket] != 71) {
                    startOfPacket++;
                }
                int endOfPacket = startOfPacket + 188;
                if (endOfPacket > limit) {
                    break;
                }
                long pcr = BaseHeaderParser.readPcrFromPacket(this.packetBuffer, startOfPacket, this.timestampSeeker.pcrPid);
                if (pcr != -9223372036854775807L) {
                    long pcrTimeUs = this.timestampSeeker.pcrTimestampAdjuster.toTimestamp(pcr);
                    // A PCR past the target ends the scan: if it is the first PCR in the buffer
                    // the whole buffer starts too late, otherwise the previous PCR packet, the
                    // last one not past the target, is the answer.
                    if (pcrTimeUs > params.targetTimePosition) {
                        if (lastPcrTimeUs == -9223372036854775807L) {
                            overestimated = true;
                            overestimatedTimeUs = pcrTimeUs;
                        } else {
                            foundPosition = bufferStart + startOfLastPacket;
                        }
                        break;
                    } else if (pcrTimeUs + 100000L > params.targetTimePosition) {
                        foundPosition = bufferStart + startOfPacket;
                        break;
                    }
                    lastPcrTimeUs = pcrTimeUs;
                    startOfLastPacket = startOfPacket;
                }
                this.packetBuffer.setPosition(endOfPacket);
                endOfLastPacket = endOfPacket;
            }
            // A found packet lies inside the peeked bytes, so skipTo reaches it and seekTo then
            // returns 0.
            if (foundPosition != -1L) {
                skipTo(input, foundPosition);
                finishSeek();
                return seekTo(input, foundPosition, seekPosition);
            } else if (overestimated) {
                // The buffer started past the target, so its start becomes the new ceiling.
                params.ceilingTimePosition = overestimatedTimeUs;
                params.ceilingBytePosition = bufferStart;
            } else if (lastPcrTimeUs != -9223372036854775807L) {
                // Every PCR seen was more than 100000 before the target, so the floor moves to
                // just after the last packet scanned.
                params.floorTimePosition = lastPcrTimeUs;
                params.floorBytePosition = bufferStart + endOfLastPacket;
            } else {
                // With no PCR of the PCR PID in the peeked bytes, the search gives up at the
                // current guess.
                finishSeek();
                return seekTo(input, searchPosition, seekPosition);
            }
            // The next guess is interpolated inside the narrowed range and the loop tries again
            // without returning to the caller.
            params.nextSearchBytePosition = nextSearchPosition(params);
        }
    }

    private long nextSearchPosition(SeekParams params) {
        return RangeMapper.computeValue(params.targetTimePosition, params.floorTimePosition, params.ceilingTimePosition,
                params.floorBytePosition, params.ceilingBytePosition, this.approxBytesPerFrame);
    }

    private void finishSeek() {
        this.seekParams = null;
        // Drops the peeked bytes along with the search state.
        this.packetBuffer.reset(AtomReader.EMPTY);
    }

    /** Skips forward to position when it is at most 256 KiB ahead; false otherwise. */
    private static boolean skipTo(ExtractorInput input, long position) {
        long bytesToSkip = position - input.getPosition();
        if (bytesToSkip >= 0 && bytesToSkip <= 262144) {
            input.skipFully((int) bytesToSkip);
            return true;
        }
        return false;
    }

    private static int seekTo(ExtractorInput input, long position, PositionHolder seekPosition) {
        // Returning 0 lets the caller keep reading from where it is; 1 asks it to reposition to
        // seekPosition.
        if (position == input.getPosition()) {
            return 0;
        }
        seekPosition.position = position;
        return 1;
    }
}
