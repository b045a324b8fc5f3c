/*
 * Declares lookups by sample index: fetching an entry, floor and ceiling queries, insert, evict
 * and clear.
 */
package unnamed;

public interface PageIndex {
    ImmutableList getEntry(long sampleIndex);

    long floor(long sampleIndex);

    boolean insert(Segment segment, long sampleIndex);

    void clear();

    long ceiling(long sampleIndex);

    void evict(long sampleIndex);
}
