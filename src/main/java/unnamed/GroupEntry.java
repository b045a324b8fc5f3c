package unnamed;

/** One entry of a binary log header's group table: the file offset where its records start. */
public final class GroupEntry {
    public int startOffset;
}
