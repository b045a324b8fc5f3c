/*
 * Recognises and feeds a raw AC-4 stream. sniff peeks past any leading ID3 tags and then looks for
 * four back-to-back frames. init publishes the reader's tracks and a seek map. read pushes chunks
 * of up to 16384 bytes into the reader, and seek clears started so the next read restarts the
 * reader's clock.
 */
package unnamed;

/** Extractor to parse AC-4 bitstreams. */
public final class Ac4Extractor implements MediaExtractor2 {

  public final Ac4Reader reader;
  public final AtomReader buffer;
  /**
   * Set by the first read; while it is false, read resets reader.timeUs to 0.
   */
  public boolean started;

  public Ac4Extractor() {
    reader = new Ac4Reader(0, 1, null, "audio/ac4");
    buffer = new AtomReader(16384);
  }

  @Override
  public void release() {
  }

  @Override
  public boolean sniff(DataReader input) {
    AtomReader atomReader = new AtomReader(10);
    int offset = 0;
    byte[] data;
    DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
    // Skips any leading ID3 tags.
    while (true) {
      data = atomReader.data;
      defaultExtractorInput.peekFully(data, 0, 10, false);
      atomReader.setPosition(0);
      if (atomReader.readInt24() != 4801587) {
        break;
      }
      atomReader.skipBytes(3);
      int readSynchSafeInt = atomReader.readSynchSafeInt();
      // Each tag adds its 10-byte header plus its synch-safe size. Only the size is skipped here,
      // because the header was already peeked.
      offset += readSynchSafeInt + 10;
      defaultExtractorInput.advancePeekPosition(readSynchSafeInt, false);
    }
    defaultExtractorInput.peekPosition = 0;
    defaultExtractorInput.advancePeekPosition(offset, false);
    int realNumberOfFramesInARow = 0;
    int position = offset;
    while (true) {
      data = atomReader.data;
      defaultExtractorInput.peekFully(data, 0, 7, false);
      atomReader.setPosition(0);
      int syncBytes = atomReader.readUnsignedShort();
      // 44096 and 44097 are the AC-4 sync words.
      if (syncBytes != 44096 && syncBytes != 44097) {
        defaultExtractorInput.peekPosition = 0;
        realNumberOfFramesInARow = 0;
        // A miss resets the frame count and retries one byte later. The scan gives up after 8192
        // bytes past the tags.
        position++;
        if (position - offset >= 8192) {
          return false;
        }
        defaultExtractorInput.advancePeekPosition(position, false);
      } else {
        realNumberOfFramesInARow++;
        if (realNumberOfFramesInARow >= 4) {
          return true;
        }
        byte[] bArr2 = atomReader.data;
        int readInt;
        if (bArr2.length < 7) {
          readInt = -1;
        } else {
          // The payload size is in bytes 2-3 with a 4-byte header, or in bytes 4-6 with a 7-byte
          // header when bytes 2-3 are 65535; the second sync word adds 2 more bytes. Example: sync
          // 44096 with bytes 2-3 of 256 gives a frame of 260.
          int readInt2 = (bArr2[2] & 255) << 8 | (bArr2[3] & 255);
          if (readInt2 == 65535) {
            readInt2 = (bArr2[4] & 255) << 16 | (bArr2[5] & 255) << 8 | (bArr2[6] & 255);
            readInt = 7;
          } else {
            readInt = 4;
          }
          if (syncBytes == 44097) {
            readInt += 2;
          }
          readInt += readInt2;
        }
        if (readInt == -1) {
          return false;
        }
        // The 7 bytes already peeked belong to the frame, so a frame of 260 becomes a skip of 253.
        defaultExtractorInput.advancePeekPosition(readInt - 7, false);
      }
    }
  }

  @Override
  public void init(Context3 output) {
    QuadNode trackIdGenerator = new QuadNode(0, 1);
    reader.createTracks(output, trackIdGenerator);
    output.endTracks();
    output.seekMap(new LongRangeBase(-9223372036854775807L));
  }

  @Override
  public void seek(long position, long timeUs) {
    started = false;
    reader.seek();
  }

  @Override
  public int read(DataReader input, LongHolder seekPosition)
      throws ParserException, ReaderException, DecoderException, SourceException, MediaException {
    AtomReader atomReader = buffer;
    int read = input.read(atomReader.data, 0, 16384);
    if (read == -1) {
      return -1;
    }
    atomReader.setPosition(0);
    atomReader.setLimit(read);
    if (!started) {
      reader.timeUs = 0;
      started = true;
    }
    reader.consume(atomReader);
    return 0;
  }
}
