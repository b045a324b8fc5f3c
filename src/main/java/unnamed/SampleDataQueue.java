package unnamed;

import java.nio.ByteBuffer;

/**
 * The bytes of queued samples, held in a chain of blocks from readHead on. Each block covers the
 * stream positions [start, end).
 */
public final class SampleDataQueue {
    /** One block of sample bytes and the stream positions it covers. */
    public static final class Block {
        public final long start;
        public final long end;
        public final byte[] data;
        public Block next;

        public Block(long start, byte[] data) {
            this.start = start;
            this.end = start + data.length;
            this.data = data;
        }
    }

    public Block readHead;
    public final Object allocator;

    public SampleDataQueue(Object allocator) {
        this.allocator = allocator;
    }

    /**
     * Copies the sample that sampleInfo describes (id bytes from stream position timestamp) into
     * the buffer, and returns the block that reading goes on from.
     */
    public static Block readSampleData(Block readHead, DecoderBuffer buffer, UrlRecord sampleInfo, Object allocator) {
        int size = sampleInfo.id;
        long position = sampleInfo.timestamp;
        buffer.ensureSpaceForWrite(size);
        ByteBuffer target = buffer.data;
        Block block = readHead;
        while (block != null && position >= block.end) {
            block = block.next;
        }
        int remaining = size;
        while (remaining > 0 && block != null) {
            int offset = (int) (position - block.start);
            int count = Math.min(remaining, block.data.length - offset);
            target.put(block.data, offset, count);
            position += count;
            remaining -= count;
            if (position == block.end) {
                block = block.next;
            }
        }
        return block;
    }
}
