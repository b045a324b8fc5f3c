/*
 * Implements Sink2 in two modes selected by kind. With kind 0, first is an AsyncTimeout and second
 * is the wrapped TimeoutSinkSource; each write chunk, flush and close is bracketed by enter and
 * exit, and a timeout seen by exit turns the outcome into newTimeoutException. With any other
 * kind, first is an OutputStream and second is a Timeout, and write copies segment by segment from
 * the buffer's head, checking the deadline before each copy. Exceptions escape unchecked through
 * rethrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSinkSource implements Sink2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public TimeoutSinkSource(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public Timeout timeout() {
        switch (kind) {
            // kind 0 exposes the AsyncTimeout itself; other kinds expose the Timeout held in
            // second.
            case 0:
                return (AsyncTimeout)first;
        }
        return (Timeout)second;
    }

    @Override public void close() {
        try {
            switch (kind) {
                case 0:
                    AsyncTimeout timeout = (AsyncTimeout)first;
                    TimeoutSinkSource sink = (TimeoutSinkSource)second;
                    timeout.enter();
                    try {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                        } catch (IOException e) {
                            // When exit reports that the deadline passed, the IOException is
                            // handed to newTimeoutException; otherwise it propagates as is.
                            throw timeout.exit() ? timeout.newTimeoutException(e)
                                : e;
                        }
                    } catch (Throwable thrown) {
                        // Every throwable from the block above passes through exit before
                        // propagating.
                        timeout.exit();
                        throw thrown;
                    }
                    // A close that finished normally still fails if the deadline passed while it
                    // ran.
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    } else {
                        return;
                    }
                default:
                    ((OutputStream)first).close();
                    break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override public void write(Buffer2 source, long byteCount) {
        try {
            switch (kind) {
                case 0:
                    // byteCount is validated against source.size before anything is written.
                    BufferUtil.checkOffsetAndCount(source.size, 0, byteCount);
                    while (true) {
                        if (byteCount <= 0) {
                            return;
                        } else {
                            long toWrite = 0;
                            Segment2 segment = source.head;
                            if (segment == null) throw new NullPointerException();

                            // write at most 64 KiB per timed call
                            while (true) {
                                // Whole segments from the head are summed until the total reaches
                                // 65536 or covers byteCount, which then caps it. With 8192-byte
                                // segments and byteCount 100000, the first chunk is 65536, leaving
                                // 34464.
                                if (toWrite >= 65536) {
                                    break;
                                } else {
                                    toWrite += (long) (segment.limit - segment.pos);
                                    if (toWrite >= byteCount) {
                                        toWrite = byteCount;
                                        break;
                                    } else {
                                        Segment2 next = segment.next;
                                        if (next == null) throw new NullPointerException();

                                        segment = next;
                                    }
                                }
                            }

                            AsyncTimeout timeout = (AsyncTimeout)first;
                            TimeoutSinkSource sink = (TimeoutSinkSource)second;
                            timeout.enter();
                            try {
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    sink.write(source, toWrite);
                                } catch (IOException e) {
                                    throw timeout.exit() ? timeout.newTimeoutException(e)
                                        : e;
                                }
                            } catch (Throwable thrown) {
                                timeout.exit();
                                throw thrown;
                            }
                            // Each chunk is timed separately, and the remaining byteCount shrinks
                            // only after a chunk completes within the deadline.
                            if (timeout.exit()) {
                                throw timeout.newTimeoutException(null);
                            } else {
                                byteCount -= toWrite;
                            }
                        }
                    }
                // The stream mode validates here and then falls through to the copy loop below;
                // kind 0 never reaches that loop because it only returns or throws.
                default:
                    BufferUtil.checkOffsetAndCount(source.size, 0, byteCount);
                    break;
            }
            // throwIfReached runs before every segment copy, so a deadline stops the write between
            // segments rather than in the middle of a copy.
            while (byteCount > 0) {
                ((Timeout)second).throwIfReached();

                Segment2 segment0 = source.head;
                if (segment0 == null) throw new NullPointerException();

                // At most one segment's readable bytes go out per pass; a segment with 100 bytes
                // and byteCount 40 writes 40 and stays at the head with pos advanced by 40.
                int min = (int) Math.min(byteCount, segment0.limit - segment0.pos);
                ((OutputStream)first).write(segment0.data, segment0.pos, min);

                segment0.pos += min;
                long count = (long) min;
                byteCount -= count;
                source.size -= count;
                if (segment0.pos != segment0.limit) {
                    continue;
                }
                // Fully drained segments are unlinked from the buffer and returned to SegmentPool.
                source.head = segment0.pop();
                SegmentPool.recycle(segment0);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override public void flush() {
        try {
            switch (kind) {
                case 0:
                    AsyncTimeout timeout = (AsyncTimeout)first;
                    TimeoutSinkSource sink = (TimeoutSinkSource)second;
                    timeout.enter();
                    try {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e)
                                : e;
                        }
                    } catch (Throwable thrown) {
                        timeout.exit();
                        throw thrown;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    } else {
                        return;
                    }
                default:
                    ((OutputStream)first).flush();
                    break;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override public String toString() {
        switch (kind) {
            case 0:
                return "AsyncTimeout.sink(" + (TimeoutSinkSource)second + ")";
            default:
                return "sink(" + (OutputStream)first + ")";
        }
    }

    /**
     * The unchecked cast to T lets checked exceptions such as IOException leave methods that do
     * not declare them. The method never returns, and the caller's throw only satisfies the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
