/*
 * Walks per-sample offsets from an offset table alongside a run table that gives samplesPerChunk
 * changes. Both tables store an entry count at byte 12. Each advance call reads one offset and, at
 * run boundaries, the next run's settings.
 */
package unnamed;

public final class SampleIterator {
   public final AtomReader chunkTable;
   public final AtomReader offsetTable;
   public final boolean is64Bit;
   public int sampleIndex;
   public int remainingChunkRuns;
   public long offset;
   public int samplesPerChunk;
   public int nextChangeIndex;
   public final int sampleCount;

   public SampleIterator(AtomReader chunkData, AtomReader offsetData, boolean useLongOffsets) throws ParsingException {
      this.chunkTable = chunkData;
      this.offsetTable = offsetData;
      this.is64Bit = useLongOffsets;
      AtomReader table = this.offsetTable;
      table.setPosition(12);
      // The count of offset entries sets how many advance calls succeed.
      this.sampleCount = table.readInt();
      table = this.chunkTable;
      table.setPosition(12);
      this.remainingChunkRuns = table.readInt();
      // This read consumes the first run's starting index, which must be 1. The chunk table is
      // then positioned at that run's samplesPerChunk.
      int firstChunkValid = table.readUnsignedInt() == 1 ? 1 : 0;
      TrustCheckBase.checkArgument("first_chunk must be 1", firstChunkValid != 0);
      // Starts at -1 so the first advance yields index 0. nextChangeIndex is 0 at that point, so
      // the first run is loaded immediately.
      this.sampleIndex = -1;
   }

   public final boolean advance() {
      this.sampleIndex = (this.sampleIndex + 1) & -1;
      int count = this.sampleCount;
      if (this.sampleIndex == count) {
         return false;
      } else {
         // is64Bit chooses between 8-byte offsets and unsigned 4-byte offsets.
         this.offset = this.is64Bit ? this.offsetTable.readLong() : this.offsetTable.readUnsignedIntToLong();
         if (this.sampleIndex == this.nextChangeIndex) {
            this.samplesPerChunk = this.chunkTable.readInt();
            // Skips the 4-byte field that follows samplesPerChunk.
            this.chunkTable.skipBytes(4);
            --this.remainingChunkRuns;
            // Stored starting indices are 1-based, so subtract 1. -1 after the last run never
            // matches.
            this.nextChangeIndex = this.remainingChunkRuns > 0 ? this.chunkTable.readInt() - 1 : -1;
         }
         return true;
      }
   }
}
