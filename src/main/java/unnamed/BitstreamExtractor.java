/*
 * Splits a page-based bitstream into one track. It picks a payload reader by peeking at the first
 * page and then runs a state machine inside read(). In state 0, packets go to the reader's
 * readHeaders until it declines one; the format is then published and a seeker chosen. In state 2,
 * the seeker is asked for positions or granules and each later packet is emitted as one sample.
 * State 1 skips header bytes already parsed, and state 3 means the input has ended. read() returns
 * 0 to be called again, 1 after storing a position in seekPosition, and -1 at the end.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;

public final class BitstreamExtractor implements MediaExtractor2 {
   public OggPayloadReaderBase reader;
   public boolean outputInitialized;
   public Context3 output;
   /**
    * Its a field is read as the OggPageReader of the current page and its b field as the
    * AtomReader payload; seek() clears both.
    */
   public final cr1 packet = new cr1();
   public OggTrackOutput trackOutput;
   public SeekableSource oggSeeker;
   public CacheHolder setupData;
   /**
    * Byte offset just past the last accepted header packet; state 1 skips exactly this many bytes.
    */
   public long payloadStart;
   /**
    * Size of the packet that ended the header loop; while positive, state 2 uses that packet
    * instead of fetching another.
    */
   public long packetLength;
   public int state;
   public boolean seekMapSet;
   public boolean formatSet;

   @Override
   public final void init(Context3 output) {
      this.output = output;
   }

   /**
    * A ParsingException while sniffing means no match and yields false. EOFException still propagates.
    */
   @Override
   public final boolean sniff(DataReader input) throws EOFException {
      try {
         return this.sniff2(input);
      } catch (ParsingException e) {
         return false;
      }
   }

   public final boolean sniff2(DataReader input) throws EOFException, ParsingException {
      OggPageReader oggReader = new OggPageReader();
      // Only a first page whose header type has bit 0x02 set is examined; any other page is no
      // match.
      if (oggReader.readHeader(input, true) && (oggReader.headerType & 2) == 2) {
         // At most 8 payload bytes are peeked, fewer when the page payload is shorter.
         int len = Math.min(oggReader.payloadSize, 8);
         AtomReader scratch = new AtomReader(len);
         input.peekFully(scratch.data, 0, len, false);
         scratch.setPosition(0);
         // 0x7F followed by the four bytes 0x464C4143
         if (scratch.bytesLeft() >= 5 && scratch.readUnsignedByte() == 127 && scratch.readUnsignedInt() == 1179402563L) {
            this.reader = new VorbisReader();
            return true;
         } else {
            // Each candidate test starts again at position 0, so the order of the tests decides
            // which reader wins.
            scratch.setPosition(0);

            boolean matched;
            try {
               matched = t23.verifyHeader(1, scratch, true);
            } catch (ParsingException e) {
               matched = false;
            }

            if (matched) {
               this.reader = new t23();
               return true;
            } else {
               scratch.setPosition(0);
               if (OpusPayloadReader.matchesPrefix(scratch, OpusPayloadReader.HEAD_PACKET_MAGIC)) {
                  this.reader = new OpusPayloadReader();
                  return true;
               } else {
                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public final int read(DataReader input, LongHolder seekPosition) throws EOFException, ParsingException {
      // Throws NullPointerException when init() was not called first.
      this.output.getClass();
      // Sniffs here when sniff() was never called on this instance.
      if (this.reader == null) {
         if (!this.sniff2(input)) {
            throw ParsingException.wrap("Failed to determine bitstream type", null);
         }

         // Rewinds the peek so the bytes sniff2 looked at are read again as data.
         input.resetPeekPosition();
      }

      if (!this.outputInitialized) {
         this.trackOutput = this.output.track(0, 1);
         this.output.endTracks();
         // Starts in state 0 with fresh setup data, so headers are parsed from the beginning.
         this.resetReader(true);
         this.outputInitialized = true;
      }

      OggPayloadReaderBase reader = this.reader;
      cr1 packet = this.packet;
      this.trackOutput.getClass();
      String ignored = Tags.TAG;
      int state = this.state;
      if (state != 0) {
         if (state != 1) {
            if (state != 2) {
               if (state == 3) {
                  return -1;
               }

               Failures.illegalState();
               return 0;
            }

            // A non-negative result is a byte position; the caller must move the input there and
            // call read() again.
            long position = this.oggSeeker.read(input);
            if (position >= 0L) {
               seekPosition.value = position;
               return 1;
            }

            // Results below -1 carry a granule: -12 gives -(-12 + 2) = 10. Exactly -1 leaves the
            // granule unchanged.
            if (position < -1L) {
               reader.currentGranule = -(position + 2L);
            }

            if (!this.seekMapSet) {
               TimeSource seekMap = this.oggSeeker.getFormat();
               seekMap.getClass();
               this.output.seekMap(seekMap);
               this.trackOutput.seek(seekMap.getTimestamp());
               this.seekMapSet = true;
            }

            // Right after the header loop packetLength is still positive, so the packet
            // readHeaders declined is handled here without a new read.
            if (this.packetLength <= 0L && !packet.b(input)) {
               this.state = 3;
               return -1;
            }

            this.packetLength = 0L;
            AtomReader payload = packet.b;
            long granules = reader.getDurationUs(payload);
            if (granules >= 0L) {
               long currentGranule = reader.currentGranule;
               // While a target granule is set, packets ending before it are dropped; resetting it
               // to -1 lets every later non-negative duration pass.
               if (currentGranule + granules >= reader.targetGranule) {
                  // Granule 96000 at rate 48000 gives 96000 × 1000000 / 48000 = 2000000 µs.
                  long timeUs = currentGranule * 1000000L / reader.sampleRate;
                  this.trackOutput.sampleData(payload.limit, payload);
                  this.trackOutput.sampleMetadata(timeUs, 1, payload.limit, 0, null);
                  reader.targetGranule = -1L;
               }
            }

            // The count advances for dropped packets too, so timestamps stay in step with the
            // stream.
            reader.currentGranule += granules;
            return 0;
         }

         // Reached after a seek to position 0 once the seek map is out, so headers are skipped
         // rather than parsed again.
         input.skipFully((int) this.payloadStart);
         this.state = 2;
         return 0;
      }

      AtomReader payload;
      while (true) {
         boolean hasPacket = packet.b(input);
         payload = packet.b;
         if (!hasPacket) {
            this.state = 3;
            return -1;
         }

         long position = input.getPosition();
         long start = this.payloadStart;
         // Measured before readHeaders, so when the loop breaks this holds the size of the
         // declined packet.
         this.packetLength = position - start;
         if (!reader.readHeaders(payload, start, this.setupData)) {
            break;
         }

         this.payloadStart = input.getPosition();
      }

      MediaFormat2 format = (MediaFormat2) this.setupData.format;
      reader.sampleRate = format.sampleRate;
      if (!this.formatSet) {
         this.trackOutput.format(format);
         this.formatSet = true;
      }

      BufferSegment seeker = (BufferSegment) this.setupData.seeker;
      if (seeker != null) {
         this.oggSeeker = seeker;
      } else if (input.getLength() == -1L) {
         this.oggSeeker = new SubtitleDecoderFactory(28);
      } else {
         OggPageReader header = packet.a;
         boolean lastPage = (header.headerType & 4) != 0;
         // The seeker gets the span from payloadStart to the end, the last page's total size and
         // granule, and whether its header type has bit 0x04 set.
         this.oggSeeker = new i70(reader, this.payloadStart, input.getLength(), header.pageHeaderSize + header.payloadSize, header.granulePosition, lastPage);
      }

      this.state = 2;
      // 65025 = 255 * 255
      byte[] data = payload.data;
      if (data.length == 65025) {
         return 0;
      }

      // The array grows to at least 65025 bytes while keeping the limit; a 300-byte array with
      // limit 200 becomes 65025 bytes with limit 200.
      byte[] bs = Arrays.copyOf(data, Math.max(65025, payload.limit));
      payload.reset(bs, payload.limit);
      return 0;
   }

   @Override
   public final void seek(long position, long timeUs) {
      OggPayloadReaderBase reader = this.reader;
      if (reader != null) {
         cr1 packet = this.packet;
         OggPageReader header = packet.a;
         header.headerType = 0;
         header.granulePosition = 0L;
         header.pageSegmentCount = 0;
         header.pageHeaderSize = 0;
         header.payloadSize = 0;
         packet.b.reset(0);
         packet.c = -1;
         packet.e = false;
         // Position 0 restarts the reader, and headers are parsed again only when no seek map has
         // been sent yet.
         if (position == 0L) {
            this.resetReader(!this.seekMapSet);
            return;
         }

         // In state 0 there may be no seeker yet, so the seek is ignored.
         if (this.state != 0) {
            // Target granule = rate × time: 48000 × 2500000 µs / 1000000 = 120000.
            long targetGranule = reader.targetGranule = reader.sampleRate * timeUs / 1000000L;
            SeekableSource oggSeeker = this.oggSeeker;
            String ignored = Tags.TAG;
            oggSeeker.seek(targetGranule);
            this.state = 2;
         }
      }
   }

   @Override
   public final void release() {
   }

   /** Starts the reader over: from its headers (state 0) when headerData, else from its payload (state 1). */
   private void resetReader(boolean headerData) {
      this.reader.reset(headerData);
      if (headerData) {
         this.setupData = new CacheHolder(2);
         this.payloadStart = 0L;
         this.state = 0;
      } else {
         this.state = 1;
      }
   }
}
