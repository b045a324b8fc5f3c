/*
 * Decompresses bytes from a buffered source into a sink buffer using an Inflater. Input is handed
 * straight from the source buffer's head segment, and afterwards only the bytes the inflater
 * actually used are skipped. Each read returns how many bytes were inflated, or -1 when the stream
 * finishes or needs a dictionary. It throws EOFException if the source runs dry mid-stream. close
 * ends the inflater and then closes the source, once only.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflatingSource implements Source {
    public final BufferedSource source;
    public final Inflater inflater;
    public boolean closed;
    /**
     * Counts the bytes given to the inflater by setInput that have not yet been skipped from the
     * source.
     */
    public int pendingBytes;

    public InflatingSource(BufferedSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public final Timeout timeout() {
        return this.source.source.timeout();
    }

    @Override
    public final void close() {
        // A repeat close does nothing, so end() is never called twice.
        if (this.closed) {
            return;
        } else {
            this.inflater.end();
            this.closed = true;
            this.source.close();
            return;
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            while (!this.closed) {
                Segment2 tail = sink.writableSegment(1);
                // Inflate at most into the free space of the tail segment.
                int toRead = (int) Math.min(8192L, 8192 - tail.limit);
                try {
                    // Input is refilled only after the inflater has used all it had, so no byte is
                    // given twice.
                    if (this.inflater.needsInput() && !this.source.exhausted()) {
                        Segment2 head = this.source.buffer.head;
                        this.pendingBytes = head.limit - head.pos;
                        this.inflater.setInput(head.data, head.pos, this.pendingBytes);
                    }
                    int inflated = this.inflater.inflate(tail.data, tail.limit, toRead);
                    if (this.pendingBytes != 0) {
                        // For example, with 500 bytes given and 120 left, 380 are skipped and
                        // pendingBytes becomes 120.
                        int consumed = this.pendingBytes - this.inflater.getRemaining();
                        this.pendingBytes -= consumed;
                        this.source.skip(consumed);
                    }
                    if (inflated > 0) {
                        tail.limit += inflated;
                        sink.size += inflated;
                        return (long) inflated;
                    }
                    // If nothing was written and the tail is empty, it is unlinked and recycled so
                    // the sink keeps no empty segment.
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop();
                        SegmentPool.recycle(tail);
                    }
                } catch (DataFormatException e) {
                    throw new IOException(e);
                }

                if (this.inflater.finished() || this.inflater.needsDictionary()) {
                    return -1L;
                }

                if (this.source.exhausted()) {
                    throw new EOFException("source exhausted prematurely");
                }
            }
            // Reading after close fails.
            Checks.illegalState("closed");
            return 0L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
