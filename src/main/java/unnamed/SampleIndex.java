/*
 * Indexes a track's samples by parallel arrays of offset, size, timestamp and flags, checked to
 * the same length at construction. indexAfter and indexBefore find a sample by time. When
 * timestamps are in order they use a plain binary search through Tags; otherwise they
 * binary-search sortedIndices, which lists sample indices in timestamp order. The constructor also
 * sets bit 29 (536870912) in the last sample's flags, changing the caller's array.
 */
package unnamed;

public final class SampleIndex {
    public final SampleGroup group;
    public final long[] offsets;
    public final int sampleCount;
    public final long[] timestampsUs;
    public final int[] flags;
    public final long durationUs;
    public final int length;
    public final int[] sizes;
    public final int[] sortedIndices;
    public final boolean timesSorted;

    /**
     * maxSampleSize is stored as sampleCount, endOffset as durationUs and mediaTimeUs as length.
     */
    public SampleIndex(SampleGroup group, long[] offsets, int[] sizes, int maxSampleSize, long[] timestampsUs, int[] flags, int[] sortedIndices, boolean timesSorted, long endOffset, int mediaTimeUs) {
        // The sizes, offsets and flags arrays must each match timestampsUs in length.
        Preconditions2.checkArgument(sizes.length == timestampsUs.length);
        Preconditions2.checkArgument(offsets.length == timestampsUs.length);
        Preconditions2.checkArgument(flags.length == timestampsUs.length);
        this.group = group;
        this.offsets = offsets;
        this.sizes = sizes;
        this.sampleCount = maxSampleSize;
        this.timestampsUs = timestampsUs;
        this.flags = flags;
        this.sortedIndices = sortedIndices;
        this.timesSorted = timesSorted;
        this.durationUs = endOffset;
        this.length = mediaTimeUs;
        // An empty index has no last sample, so nothing is marked.
        if (flags.length > 0) {
            int lastFlags = flags[flags.length - 1] | 536870912;
            flags[flags.length - 1] = lastFlags;
        }

    }

    public final int indexAfter(long timeUs) {
        boolean sorted = this.timesSorted;
        long[] times = this.timestampsUs;
        if (sorted) {
            return Tags.binarySearchCeil(times, timeUs, true);
        } else {
            int[] indices = this.sortedIndices;
            int high = indices.length - 1;
            int low = 0;
            int found = -1;

            // Finds the leftmost position in sortedIndices whose timestamp is at least timeUs;
            // found keeps the best candidate while high moves left.
            while (low <= high) {
                // Writing (high - low) / 2 + low avoids the int overflow that (low + high) / 2
                // could hit.
                int mid = (high - low) / 2 + low;
                if (times[indices[mid]] >= timeUs) {
                    high = mid - 1;
                    found = mid;
                    continue;
                }
                low = mid + 1;
            }

            // -1 means every sample is earlier than timeUs.
            if (found == -1) {
                return -1;
            } else {
                long foundTimeUs = times[indices[found]];
                // Example: sorted times [10, 20, 20, 30] and timeUs 20. The search lands on the
                // first 20 and then steps to the second, so the later of the equal samples is
                // returned as its original sample index.
                if (foundTimeUs == timeUs) {
                    // move to the last sample sharing this timestamp
                    while (found < indices.length - 1) {
                        int next = found + 1;
                        if (times[indices[next]] != foundTimeUs) {
                            break;
                        }

                        found = next;
                    }
                }

                return indices[found];
            }
        }
    }

    public final int indexBefore(long timeUs) {
        boolean sorted = this.timesSorted;
        long[] times = this.timestampsUs;
        if (sorted) {
            return Tags.binarySearchFloor(times, timeUs, false);
        } else {
            int[] indices = this.sortedIndices;
            int low = 0;
            int high = indices.length - 1;
            int found = -1;

            // Finds the rightmost position whose timestamp is at most timeUs.
            while (low <= high) {
                int mid = (high - low) / 2 + low;
                if (times[indices[mid]] <= timeUs) {
                    low = mid + 1;
                    found = mid;
                    continue;
                }
                high = mid - 1;
            }

            // -1 means every sample is later than timeUs.
            if (found == -1) {
                return -1;
            } else {
                long foundTimeUs = times[indices[found]];
                // With times [10, 20, 20, 30] and timeUs 20, the search lands on the second 20 and
                // steps back, so the earlier 20 is returned.
                if (foundTimeUs == timeUs) {
                    // move to the first sample sharing this timestamp
                    while (found > 0 && times[indices[found - 1]] == foundTimeUs) {
                        --found;
                    }
                }

                return indices[found];
            }
        }
    }
}
