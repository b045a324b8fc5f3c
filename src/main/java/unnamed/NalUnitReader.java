/*
 * Holds reader state for NAL units: SPS and PPS tables keyed by index, current and previous slice
 * headers, a scratch bit reader and timing fields. Only the constructor is defined. It allocates
 * this state and marks no IDR, access-unit delimiter or previous slice as seen.
 */
package unnamed;

import android.util.SparseArray;

public final class NalUnitReader {

  public final OggTrackOutput output;
  public final boolean allowNonIdrKeyframes;
  public final boolean detectAccessUnits;
  public final SparseArray spsByIndex;
  public final SparseArray ppsByIndex;
  public final BitReader nalScratch;

  public SliceHeader previousSlice;
  public SliceHeader currentSlice;

  public byte[] nalBuffer;
  public int nalType;
  public int sliceCount;
  public long timeUs;
  public long frameStartUs;

  public boolean sawPps;
  public boolean sawSps;
  public boolean seenIdr;
  public boolean seenAud;
  public long frameEndUs;
  public long durationUs;

  public NalUnitReader(OggTrackOutput output, boolean allowNonIdrKeyframes,
      boolean detectAccessUnits) {
    this.output = output;
    this.allowNonIdrKeyframes = allowNonIdrKeyframes;
    this.detectAccessUnits = detectAccessUnits;
    spsByIndex = new SparseArray();
    ppsByIndex = new SparseArray();
    currentSlice = new SliceHeader();
    previousSlice = new SliceHeader();
    // nalScratch is built over this same 128-byte array.
    nalBuffer = new byte[128];
    nalScratch = new BitReader(0,0,nalBuffer);
    seenIdr = false;
    seenAud = false;
    previousSlice.parsed = false;
    previousSlice.present = false;
  }
  
}
