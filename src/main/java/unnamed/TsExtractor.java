/*
 * Reads a transport stream made of 188-byte packets. Each packet's PID picks the PayloadReader
 * that gets its payload, starting with a PatReader on PID 0 that reaches this extractor through
 * ExtractorOutputHolder. sniff aligns the input on the first offset where five sync bytes (71)
 * line up, and init chooses the output before reading starts. While prepared is true and the input
 * length is known, read calls walk the input to find the last and then the first PCR of pcrPid and
 * store a duration in sniffer. Once the length is unknown or sniffer reports finished, the seek
 * map is published once and reading resumes, possibly through a TsDurationReader. seek resets the
 * timestamp adjusters, the packet buffer, the continuity counters and every reader.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.Collections;
import java.util.List;

public final class TsExtractor implements Extractor {
    /**
     * Last 4-bit continuity counter seen per PID; read uses it to drop repeated packets and to
     * reset a reader after a gap. seek clears it.
     */
    public final SparseIntArray continuityCounters;
    /**
     * Holds the PCR search state used by read's duration branch: the searched flags, lastPcr,
     * firstPcr, durationUs, packetBuffer and the adjuster. sniff does not use it.
     */
    public final PcrDurationReader sniffer;
    public final List pcrTimestampAdjusters;
    /**
     * Packet staging buffer: read fills it from the input, moves leftover bytes to the front when
     * fewer than one packet's room remains, and consumes one packet per call.
     */
    public final ParsableByteArray payloadBuffer;
    public final int flags;
    /**
     * A packet whose PID is marked here reaches its reader only while prepared is true.
     */
    public final SparseBooleanArray ignoredPids;
    public final TaggedHolder timestampAdjuster;
    public Context3 output;
    public final SparseBooleanArray pidSet;
    public final SparseArray payloadReaders;
    public final CacheConfig pesReaderFactory;
    /**
     * PID whose packets carry the PCR used for the duration search; while it is not positive,
     * read's duration branch only skips input.
     */
    public int pcrPid;
    /**
     * Makes sure output.seekMap is called at most once, on the first read in which the duration
     * search is over or the length is unknown.
     */
    public boolean outputStarted;
    /**
     * Set when prepared becomes true during a packet consume on input of known length; the next
     * duration-branch read then resets state and asks for a restart from position 0.
     */
    public boolean pendingSeek;
    public int sequence;
    public TsDurationReader durationReader;
    public boolean prepared;


    @Override
    public final void release() {}

    public TsExtractor(int flags, CacheConfig pesReaderFactory, TimestampAdjuster pcrTimestampAdjuster, TaggedHolder timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;
        this.flags = flags;
        this.pesReaderFactory = pesReaderFactory;
        this.pcrTimestampAdjusters = Collections.singletonList(pcrTimestampAdjuster);
        // 9400 bytes is exactly 50 packets of 188, the size every fill and compaction step in read
        // assumes.
        this.payloadBuffer = new ParsableByteArray(0, new byte[9400]);
        this.pidSet = new SparseBooleanArray();
        this.ignoredPids = new SparseBooleanArray();
        this.payloadReaders = new SparseArray();
        this.continuityCounters = new SparseIntArray();
        this.sniffer = new PcrDurationReader(1);
        // The placeholder output stays in place until init replaces it.
        this.output = ExtractorOutput.DUMMY;
        this.pcrPid = -1;
        this.pidSet.clear();
        this.payloadReaders.clear();
        // Copy any initial payload readers (none are supplied here).
        SparseArray initialPayloadReaders = new SparseArray();
        int size = initialPayloadReaders.size();
        for (int i = 0; i < size; i++) {
            this.payloadReaders.put(initialPayloadReaders.keyAt(i), (PayloadReader) initialPayloadReaders.valueAt(i));
        }
        // PID 0 always has a reader, so the first packets can be parsed before any other PID is
        // registered.
        this.payloadReaders.put(0, new PatReader(new ExtractorOutputHolder(this)));
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        byte[] buffer = this.payloadBuffer.data;
        DefaultExtractorInput extInput = (DefaultExtractorInput) input;
        // Peeks 940 bytes (five packets) without consuming them; allowEndOfInput is false, so
        // shorter input is not treated as a normal end.
        extInput.peekFully(buffer, 0 /*offset*/, 940 /*TS_PACKET_SIZE * 5*/, false /*allowEndOfInput*/);
        int initialOffset = 0;
        // Tries each start offset within one packet. For offset 3, the bytes checked are 3, 191,
        // 379, 567 and 755; the largest index reached is 187 + 4 × 188 = 939, which still fits the
        // 940 peeked bytes.
        while (initialOffset < 188/*packetSize*/) {
            boolean foundSync = true;
            for (int i = 0; i < 5/*numPackets*/; i++) {
                if (buffer[initialOffset + i * 188/*packetSize*/] != 71/* TS_SYNC_BYTE */) {
                    foundSync = false;
                    break;
                }
            }
            if (foundSync) {
                // Consumes the bytes before the aligned offset, so the next read starts on a sync
                // byte.
                extInput.skipFully(initialOffset /*length*/, false);
                return true;
            }
            initialOffset++;
        }
        return false;
    }

    @Override
    public final void seek(long position, long timeUs) {

        SparseArray payloadReaders = this.payloadReaders;
        List pcrTimestampAdjusters = this.pcrTimestampAdjusters;
        for (int i = 0, size = pcrTimestampAdjusters.size(); i < size; i++) {
            boolean resetOffset;
            TimestampAdjuster timestampAdjuster = (TimestampAdjuster) pcrTimestampAdjusters.get(i);
            // timestampOffset is read under the adjuster's monitor, while getLastTimestamp and
            // reset below are called without it.
            synchronized (timestampAdjuster) {
                resetOffset = timestampAdjuster.timestampOffset == -9223372036854775807L;
            }
            boolean resetNeeded = resetOffset;
            if (!resetNeeded) {
                long lastAdjustedTimestampUs = timestampAdjuster.getLastTimestamp();
                // A reset is also needed when the adjuster has a last timestamp that is known,
                // nonzero and different from the target. For example, a last value of 5000000 with
                // timeUs 2000000 triggers reset(2000000).
                resetNeeded = lastAdjustedTimestampUs != -9223372036854775807L
                        && lastAdjustedTimestampUs != 0
                        && lastAdjustedTimestampUs != timeUs;
            }
            if (resetNeeded) {
                timestampAdjuster.reset(timeUs);
            }

        }
        // A seek to time 0, including the one made for pendingSeek, never reaches the duration
        // reader.
        if (timeUs != 0 && this.durationReader != null) {
            this.durationReader.onSeek(timeUs);
        }
        // Stale bytes and continuity history are dropped, so the next packet of any PID is taken
        // as being in sequence, and each reader restarts from clean state.
        this.payloadBuffer.reset(0);
        this.continuityCounters.clear();

        for (int i = 0; i < payloadReaders.size(); i++) {
            PayloadReader reader = (PayloadReader) payloadReaders.valueAt(i);
            reader.reset();
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws ExtractorException, SeekException, ContainerException, ParserException, SampleException, TrackException, DataSourceException {

        // Holds the total input length, not the read position; -1 is treated as an unknown length
        // and skips the PCR search.
        long inputPosition = input.getLength();

        if (this.prepared) {
            PcrDurationReader durationReader = this.sniffer;
            // Leaves duration measuring and publishes results when the length is unknown or the
            // search has ended.
            if (inputPosition == -1 || durationReader.finished) {
                if (!this.outputStarted) {
                    this.outputStarted = true;
                    long durationUs = durationReader.durationUs;
                    // When a duration is known, a TsDurationReader is built from pcrPid, the
                    // adjuster, that duration and the input length (188-byte packets, 940-byte
                    // reads), and its seek map is published. Otherwise a LongRangeBase carries the
                    // unset duration.
                    if (durationUs != -9223372036854775807L) {
                        this.durationReader = new TsDurationReader(
                                new EventCounter(10),
                                new MessageDescriptor(this.pcrPid, durationReader.pcrTimestampAdjuster),
                                durationUs,
                                durationUs + 1,
                                0,
                                inputPosition,
                                188 /*TS_PACKET_SIZE*/,
                                940 /* TS_PACKET_SIZE * 5 */
                        );
                        this.output.seekMap(this.durationReader.seekMap);
                    } else {
                        this.output.seekMap(new LongRangeBase(durationUs));
                    }
                }
                // Resets everything through seek(0, 0), then returns 1 with position 0 when the
                // input is not already there, so the caller repositions before parsing starts
                // again.
                if (this.pendingSeek) {
                    this.pendingSeek = false;
                    this.seek(0, 0);
                    long pos = input.getPosition();
                    if (pos != 0) {
                        seekPosition.position = 0;
                        return 1;
                    }
                }
                // Reads are handed to the TsDurationReader only while it has seek parameters;
                // otherwise control falls through to normal packet parsing.
                if (this.durationReader != null && this.durationReader.seekParams != null) {
                    return this.durationReader.read(input, seekPosition);
                }
            } else {
                int pcrPid = this.pcrPid;
                TimestampAdjuster pcrTimestampAdjuster = durationReader.pcrTimestampAdjuster;
                ParsableByteArray packetBuffer = durationReader.packetBuffer;
                // Each step of the search ends the call with 0, or with 1 after setting
                // seekPosition.position. The last PCR is searched first, then the first PCR, and
                // finally the duration is computed; later calls only skip input.
                if (pcrPid <= 0) {
                    durationReader.skipInput(input);
                    return 0;
                }
                if (!durationReader.lastPcrSearched) {
                    long inputLength = input.getLength();
                    // Searches at most 112800 bytes (600 packets) at the end of the input; a
                    // shorter input is searched whole from position 0.
                    int bytesToSearch = (int) Math.min(112800, inputLength);
                    long searchStartPosition = inputLength - bytesToSearch;
                    // The peek below reads from the current position, so the caller must first be
                    // moved to the start of the tail window.
                    if (input.getPosition() != searchStartPosition) {
                        seekPosition.position = searchStartPosition;
                        return 1;
                    }
                    packetBuffer.reset(bytesToSearch);
                    input.resetPeekPosition();
                    input.peekFully(0, bytesToSearch, packetBuffer.data);
                    int searchStart = packetBuffer.position;
                    int searchEnd = packetBuffer.limit;
                    // Scans candidate packet starts backwards from the last full packet. A
                    // candidate is tried only when five sync bytes in a row appear in the window
                    // of nine positions spaced 188 apart, from four packets before it to four
                    // after.
                    for (int searchPosition = searchEnd - 188; searchPosition >= searchStart; --searchPosition) {
                        int syncBytePosition = -4;
                        int pcrSyncbytePosition = 0;

                        do {
                            byte[] currentDataSyncByte;
                            if (syncBytePosition <= 4) {
                                currentDataSyncByte = packetBuffer.data;
                                int currentDataSyncBytePosition = searchPosition + syncBytePosition * 188 /* TS_PACKET_SIZE */;
                                // A position outside the peeked window counts the same as a wrong
                                // byte. For example, when searchPosition is the last packet,
                                // offsets +1 to +4 fall outside, so the five hits must come from
                                // offsets -4 to 0.
                                if (currentDataSyncBytePosition >= searchStart && currentDataSyncBytePosition < searchEnd && currentDataSyncByte[currentDataSyncBytePosition] == (byte) 71 /* TS_SYNC_BYTE */) {
                                    ++pcrSyncbytePosition;
                                    if (pcrSyncbytePosition != 5 /* TS_PCR_SYNC_BYTE_REPETITION_COUNT */) {
                                        ++syncBytePosition;
                                        continue;
                                    }

                                    // When the five-hit run is complete but this packet has no
                                    // PCR, the do loop breaks and the scan moves one byte earlier.
                                    long pcr = BaseHeaderParser.readPcrFromPacket(packetBuffer, searchPosition, pcrPid);
                                    if (pcr != -9223372036854775807L) {
                                        durationReader.lastPcr = pcr;
                                        durationReader.lastPcrSearched = true;
                                        return 0;
                                    }
                                } else {
                                    // A missing sync byte restarts the run count.
                                    pcrSyncbytePosition = 0;
                                    ++syncBytePosition;
                                    continue;
                                }
                            }
                            break;
                        } while (true);
                    }
                    // No PCR was found in the tail, so lastPcr is set to the unset sentinel; every
                    // later call then only skips input.
                    durationReader.lastPcr = -9223372036854775807L;
                    durationReader.lastPcrSearched = true;
                    return 0;
                }
                if (durationReader.lastPcr == -9223372036854775807L) {
                    durationReader.skipInput(input);
                    return 0;
                }
                if (!durationReader.firstPcrSearched) {
                    // The first PCR is searched in the first 112800 bytes from position 0. Unlike
                    // the tail search, any single sync byte is enough to try a packet there.
                    int bytesToSearch = (int) Math.min(112800, input.getLength());
                    long searchStartPosition = 0L;
                    if (input.getPosition() != searchStartPosition) {
                        seekPosition.position = searchStartPosition;
                        return 1;
                    }
                    packetBuffer.reset(bytesToSearch);
                    input.resetPeekPosition();
                    input.peekFully(0, bytesToSearch, packetBuffer.data);
                    int searchStart = packetBuffer.position;
                    int searchEnd = packetBuffer.limit;
                    for (int searchPosition = searchStart; searchPosition < searchEnd; ++searchPosition) {
                        if (packetBuffer.data[searchPosition] == (byte) 71 /* TS_SYNC_BYTE */) {
                            long pcr = BaseHeaderParser.readPcrFromPacket(packetBuffer, searchPosition, pcrPid);
                            if (pcr != -9223372036854775807L) {
                                durationReader.firstPcr = pcr;
                                durationReader.firstPcrSearched = true;
                                return 0;
                            }
                        }
                    }
                    durationReader.firstPcr = -9223372036854775807L;
                    durationReader.firstPcrSearched = true;
                    return 0;
                }
                long firstPcr = durationReader.firstPcr;
                if (firstPcr == -9223372036854775807L) {
                    durationReader.skipInput(input);
                    return 0;
                }
                // The duration is the adjuster's toTimestamp of the last PCR minus its toPts of
                // the first PCR, both converted by pcrTimestampAdjuster.
                long firstPtsUs = pcrTimestampAdjuster.toPts(firstPcr);
                long firstPcrUs = pcrTimestampAdjuster.toTimestamp(durationReader.lastPcr);
                durationReader.durationUs = firstPcrUs - firstPtsUs;
                durationReader.skipInput(input);
                return 0;
            }

        }

        ParsableByteArray payloadBuffer = this.payloadBuffer;
        byte[] data = payloadBuffer.data;
        // Room left after the read position in the 9400-byte array. Below one packet, the unread
        // bytes move to the front; for example, position 9300 with limit 9400 copies 100 bytes to
        // index 0.
        int remainingBytesInBuffer = 9400 - payloadBuffer.position;
        if (remainingBytesInBuffer < 188 /* TS_PACKET_SIZE */) {
            int remainingBytes = payloadBuffer.bytesLeft();
            if (remainingBytes > 0) {
                System.arraycopy(data, payloadBuffer.position, data, 0, remainingBytes);
            }
            payloadBuffer.reset(remainingBytes, data);
        }

        int limit;
        // Keeps reading into the space after limit until at least one whole packet is buffered.
        while (payloadBuffer.bytesLeft() < 188 /* TS_PACKET_SIZE */) {
            limit = payloadBuffer.limit;
            int read = input.read(data, limit, 9400 - limit);
            if (read == -1) {
                for (int i = 0; i < this.payloadReaders.size(); ++i) {
                    PayloadReader reader = (PayloadReader) this.payloadReaders.valueAt(i);
                    if (reader instanceof PesStreamReader) {
                        PesStreamReader sectionReader = (PesStreamReader) reader;
                        // At end of input, each PesStreamReader in state 3 with version -1 gets
                        // one last consume with flag 1 and an empty buffer before -1 is returned.
                        if (sectionReader.state == 3 && sectionReader.version == -1) {
                            sectionReader.consume(1 | 0, new ParsableByteArray());
                        }
                    }
                }
                return -1;
            }
            payloadBuffer.setLimit(limit + read);
        }

        limit = payloadBuffer.position;
        int endOfPacket = payloadBuffer.limit;
        data = payloadBuffer.data;

        int syncBytePosition;
        // Skips bytes up to the next sync byte; if none is found, the position ends at the limit
        // and those bytes are dropped.
        for (syncBytePosition = limit; syncBytePosition < endOfPacket && data[syncBytePosition] != 71 /* TS_SYNC_BYTE */; ++syncBytePosition) {
        }

        payloadBuffer.setPosition(syncBytePosition);
        endOfPacket = syncBytePosition + 188 /* TS_PACKET_SIZE */;
        int bufferLimit = payloadBuffer.limit;
        // An incomplete packet is kept at the front of the buffer, and the next call reads more
        // bytes before parsing it.
        if (endOfPacket > bufferLimit) {
            return 0;
        }
        // Reads the 4-byte header big-endian, sync byte included. For 0x47401011, the start
        // indicator is set, the PID is (0x401011 & 0x1fff00) >> 8 = 16, the payload flag is set,
        // there is no adaptation field and the continuity counter is 1.
        int tsPacketHeader = payloadBuffer.readInt();
        int continuityCounter;
        // A packet with the error bit set is skipped whole, and its continuity counter is not
        // recorded.
        if ((8388608 /* TS_PACKET_HEADER_ERROR_INDICATOR_MASK */ & tsPacketHeader) != 0) {
            payloadBuffer.setPosition(endOfPacket);
            return 0;
        } else {
            boolean payloadUnitStartIndicator = (4194304 & tsPacketHeader/* TS_PACKET_HEADER_PAYLOAD_UNIT_START_INDICATOR_MASK */) != 0;
            int pid = (0x1fff00 & tsPacketHeader/* TS_PACKET_HEADER_PID_MASK */) >> 8;
            boolean adaptationFieldExists = (tsPacketHeader & /* TS_PACKET_HEADER_ADAPTATION_FIELD_EXISTS_MASK */ 0x20) != 0;
            boolean payloadExists = (tsPacketHeader & 16 /* TS_PACKET_HEADER_PAYLOAD_EXISTS_MASK */) != 0;
            PayloadReader payloadReader = null;
            // Packets without a payload or on a PID with no registered reader are skipped whole.
            if (payloadExists) {
                payloadReader = (PayloadReader) this.payloadReaders.get(pid);
            }
            if (payloadReader == null) {
                payloadBuffer.setPosition(endOfPacket);
                return 0;
            } else {
                continuityCounter = tsPacketHeader & 15;
                // For the first packet of a PID, the default is counter − 1, so it never counts as
                // a repeat; counter 0 gives −1, and (−1 + 1) & 15 = 0 is in sequence.
                int previousContinuityCounter = this.continuityCounters.get(pid, continuityCounter - 1);
                this.continuityCounters.put(pid, continuityCounter);
                // An equal counter means the packet was repeated, so it is dropped without
                // reaching the reader.
                if (previousContinuityCounter == continuityCounter) {
                    payloadBuffer.setPosition(endOfPacket);
                    return 0;
                } else {
                    // True when the counter follows the previous one modulo 16, for example 15
                    // then 0. Any other jump resets the reader so it does not join data across a
                    // gap.
                    boolean duplicatePacket = continuityCounter == (previousContinuityCounter + 1 & 15);
                    int flags = payloadUnitStartIndicator ? 1 : 0;
                    if (!duplicatePacket) {
                        payloadReader.reset();
                    }

                    if (adaptationFieldExists) {
                        int adaptationFieldLength = payloadBuffer.readUnsignedByte();
                        // The second adaptation byte is the flags byte; bit 0x40 (the random
                        // access indicator in the transport stream standard) adds flag 2 for the
                        // reader.
                        flags = flags | ((payloadBuffer.readUnsignedByte() & 64) != 0 ? 2 : 0);
                        // The length counts the flags byte that was just read, so one less byte is
                        // skipped.
                        --adaptationFieldLength;
                        payloadBuffer.skipBytes(adaptationFieldLength);
                    }

                    boolean wasConsumed = this.prepared;
                    if (this.prepared || !this.ignoredPids.get(pid, false)) {
                        // The limit is narrowed to this packet's end so the reader cannot read
                        // into the next packet, then restored to the buffered data's end.
                        payloadBuffer.setLimit(endOfPacket);
                        payloadReader.consume(flags, payloadBuffer);
                        payloadBuffer.setLimit(bufferLimit);
                    }

                    // prepared was saved before consume, so this detects it becoming true while
                    // this packet was handled, and only on input of known length.
                    if (!wasConsumed && this.prepared && inputPosition != -1) {
                        this.pendingSeek = true;
                    }

                    // The position always ends on the packet boundary, however much of the packet
                    // the reader consumed.
                    payloadBuffer.setPosition(endOfPacket);
                    return 0;
                }
            }
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        // With flag bit 1 clear, the output is wrapped in a LayerConfig built with
        // pesReaderFactory. With it set, the output is used as given.
        this.output = (flags & 1) == 0 ? new LayerConfig(output, pesReaderFactory) : output;
    }
}
