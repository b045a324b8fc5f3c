/*
 * Keeps a track's sample tables and turns a requested time into seek points. The constructor
 * accepts only format types 1 and 2, packs a subtype and two id digits into header, derives
 * timescale through Tags.scaleValue, and starts timesUs and sizes at 512 entries. getSeekPoints
 * converts a time to a unit count, floor-searches sizes and builds one or two SeekPoints through
 * getSeekPoint, which pairs a time taken from sizes with the matching timesUs entry.
 */
package unnamed;

import java.math.RoundingMode;

public final class TrackWriter {
    private static final int DEFAULT_SAMPLE_SIZE_TABLE_SIZE = 512;
    public final int header;
    public int sampleCount;
    public final OggTrackOutput output;
    public final long timescale;
    public long[] timesUs;
    public int[] sizes;
    public int delta;
    public long durationUs;
    public int frames;
    public int syncCount;
    public int pendingCount;
    public final int maxSize;
    public final Format2 format;

    public TrackWriter(int id, Format2 format, OggTrackOutput output) {
        super();
        int intTimescale = format.length;
        this.format = format;

        int type = format.getType();
        Preconditions2.checkArgument(type == 1 || type == 2);
        int subtype = type == 2 ? 1667497984 : 1651965952;

        // Two ASCII digits of the id: the ones digit in the upper byte, the tens digit in the lower one.
        int chunkId = (id % 10 + 48) << 8 | (id / 10 + 48);
        // For id 7, chunkId is 0x3730, which is ORed into the low bytes of the subtype; only ids 0
        // to 99 yield two digit characters.
        this.header = subtype | chunkId;

        this.timescale = Tags.scaleValue(intTimescale, format.scale * 1000000L, format.rate, RoundingMode.DOWN);
        this.output = output;

        // maxSize is set only for type 2, where it reuses chunkId; type 1 gets -1.
        this.maxSize = type == 2 ? chunkId | 0x62640000 : -1;
        
        this.durationUs = -1;
        this.timesUs = new long[DEFAULT_SAMPLE_SIZE_TABLE_SIZE];
        this.sizes = new int[DEFAULT_SAMPLE_SIZE_TABLE_SIZE];
        this.delta = intTimescale;
        
        }
    
    public final SeekPoint getSeekPoint(int index) {
        // The division runs before the multiply, so the per-unit step is truncated: timescale
        // 100000 and delta 3 give 33333, and a sizes entry of 30 maps to 999990.
        long timeUs = timescale * 1 / delta * sizes[index];
        return new SeekPoint(timeUs, timesUs[index]);
        }
    
    public final Pair3 getSeekPoints(long timeUs) {
        SeekPoint sp;
        // With no samples, both returned points are (0, durationUs) and no search is done.
        if (sampleCount == 0) {
            sp = new SeekPoint(0, durationUs);
            return new Pair3(sp, sp);
            }
        
        int pts = (int)(timeUs / (timescale * 1 / delta));
        int startIndex = Tags.binarySearchFloor(sizes, pts, true, true);
        if (sizes[startIndex] == pts) {
            sp = getSeekPoint(startIndex);
            return new Pair3(sp, sp);
            }
        
        sp = getSeekPoint(startIndex);
        int secondIndex = startIndex + 1;
        if (secondIndex < timesUs.length)
            return new Pair3(sp, getSeekPoint(secondIndex));
        else
            return new Pair3(sp, sp);
        }
    
    public int currentIndex;
    }
