package unnamed;

import java.nio.ByteBuffer;

/**
 * A representation of a single emoji.
 */
public final class EmojiMetadata {
  /**
   * The buffer's table field is cast to EmojiMetadataReader; getReader reads the entry list
   * through it.
   */
  public final Document buffer;
  public final int index;

  /** Thread-local cache of freshly allocated PlaceholderView instances. */
  public static final ThreadLocal<PlaceholderView> readerCache;

  public volatile int cachedCount = 0;

  /**
   * @param buffer A reference to the metadata table.
   * @param index The index of the metadata in the table.
   */
  public EmojiMetadata(Document buffer, int index) {
    this.buffer = buffer;
    this.index = index;
  }

  /**
   * @return the code point at position {@code j}, or 0 if the entry has no code points.
   */
  public final int getCodepoint(int j) {
    PlaceholderView __reader = getReader();
    // Field slot 16 of the entry holds the code point vector.
    final int o = __reader.getOffset(16);
    if (o != 0) {
      ByteBuffer bb = (ByteBuffer) __reader.byteBuffer;
      int vector = o + __reader.index;
      // Element j sits at start + 4 + 4 * j: the first int of the vector is its length. For
      // example, j = 2 reads 12 bytes past start. j is not checked against that length.
      return bb.getInt(j * 4 + (bb.getInt(vector) + vector + 4));
    }
    return 0;
  }

  /** Points this thread's reader at the entry of this emoji in the metadata list. */
  public final PlaceholderView getReader() {
    // One reader per thread is reused, so a returned reader is only valid until this thread's next
    // getReader call.
    PlaceholderView reader = readerCache.get();
    if (reader == null) {
      reader = new PlaceholderView();
      readerCache.set(reader);
    }
    EmojiMetadataReader table = (EmojiMetadataReader) this.buffer.table;
    // Field slot 6 of the table holds the entry list. If it is absent the reader is returned as it
    // was last positioned.
    int o = table.getOffset(6);
    if (o != 0) {
      int vector = o + table.index;
      int start = ((ByteBuffer) table.byteBuffer).getInt(vector) + vector + 4;
      // Entries are 4-byte relative offsets, so entry i sits at start + 4 * i.
      int entry = this.index * 4 + start;
      int position = ((ByteBuffer) table.byteBuffer).getInt(entry) + entry;
      ByteBuffer bb = (ByteBuffer) table.byteBuffer;
      reader.byteBuffer = bb;
      if (bb != null) {
        reader.index = position;
        // The int at the table start is a signed distance back to its vtable.
        int vtableStart = reader.vtableStart = position - bb.getInt(position);
        reader.vtableSize = ((ByteBuffer) reader.byteBuffer).getShort(vtableStart);
        return reader;
      }
      reader.index = 0;
      reader.vtableStart = 0;
      reader.vtableSize = 0;
    }
    return reader;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(super.toString());
    sb.append(", id:");
    PlaceholderView __reader = getReader();
    final int o = __reader.getOffset(4);
    sb.append(Integer.toHexString(o != 0 ? ((ByteBuffer) __reader.byteBuffer).getInt(o + __reader.index) : 0));
    sb.append(", codepoints:");
    PlaceholderView reader = getReader();
    final int o1 = reader.getOffset(16);
    final int length;
    if (o1 != 0) {
      int vector = o1 + reader.index;
      // Unlike getCodepoint, no 4 is added here, so this reads the length prefix.
      int start = ((ByteBuffer) reader.byteBuffer).getInt(vector) + vector;
      length = ((ByteBuffer) reader.byteBuffer).getInt(start);
    } else {
      length = 0;
    }
    for (int i = 0; i < length; i++) {
      sb.append(Integer.toHexString(getCodepoint(i)));
      sb.append(" ");
    }
    return sb.toString();
  }

  static {
    readerCache = new ThreadLocal();
  }
}
