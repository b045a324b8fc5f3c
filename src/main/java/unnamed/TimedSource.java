/*
 * One class covers two modes. In kind 0, delegateA is an AsyncTimeout and delegateB a wrapped
 * TimedSource; every read and close runs between enter and exit, so an expired deadline surfaces
 * as the timeout exception. In every other kind, delegateA is an InputStream and delegateB a
 * Timeout that is checked before each read, and bytes are copied directly into the sink buffer's
 * tail segment.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Kind 0 reads from another source under an async timeout; any other kind reads from an InputStream.
 */
public final class TimedSource implements Source {
  public final int kind;
  public final Object delegateA;
  public final Object delegateB;

  public TimedSource(Object delegateA, int typeTag, Object delegateB) {
    this.kind = typeTag;
    this.delegateA = delegateA;
    this.delegateB = delegateB;
  }

  @Override public final long read(Buffer2 sink, long byteCount) {
    try {
      switch (kind) {
        case 0: {
          AsyncTimeout timeout = (AsyncTimeout) delegateA;
          TimedSource source = (TimedSource) delegateB;
          timeout.enter();
          long result;
          try {
            try {
              result = source.read(sink, 8192L);
            } catch (Exception e) {
              if (!(e instanceof IOException)) {
                throw e;
              }
              // exit reports whether the timeout fired. If it did, the IOException becomes the
              // cause of the timeout exception; otherwise it is rethrown as it is.
              throw timeout.exit() ? timeout.newTimeoutException((IOException) e) : (IOException) e;
            }
          } catch (Throwable e) {
            // Any throwable still leaves the timeout section before it propagates.
            timeout.exit();
            throw e;
          }
          // A read that completed after the deadline is still turned into a timeout exception,
          // with no cause.
          if (timeout.exit()) {
            throw timeout.newTimeoutException(null);
          }
          return result;
        }
        default: {
          try {
            ((Timeout) delegateB).throwIfReached();
            Segment2 tail = sink.writableSegment(1);
            // Copies at most the free space left in the tail segment; for example, a limit of 8000
            // allows 192 bytes.
            int maxToCopy = (int) Math.min(8192L, 8192 - tail.limit);
            int bytesRead = ((InputStream) delegateA).read(tail.data, tail.limit, maxToCopy);
            if (bytesRead == -1) {
              // At end of stream, a tail segment holding no unread bytes is unlinked from the
              // buffer and returned to the pool, and -1 signals exhaustion.
              if (tail.pos == tail.limit) {
                sink.head = tail.pop();
                SegmentPool.recycle(tail);
              }
              return -1L;
            } else {
              // The segment limit and the buffer size both advance by the count read, which keeps
              // them consistent.
              tail.limit += bytesRead;
              sink.size += (long) bytesRead;
              return (long) bytesRead;
            }
          } catch (AssertionError e) {
            // Only AssertionErrors recognised by isGetsocknameError become IOExceptions; any other
            // one propagates unchanged.
            if (AnnotationMapBuilder.isGetsocknameError(e)) {
              throw new IOException(e);
            } else {
              throw e;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // Checked exceptions from either branch leave the method without being wrapped.
      throw sneakyThrow(thrown);
    }
  }

  @Override public final Timeout timeout() {
    switch (kind) {
      case 0: {
        // Kind 0 exposes the AsyncTimeout itself, so callers adjust the same deadline that guards
        // reads and closes.
        return (AsyncTimeout) delegateA;
      }
      default:
        return (Timeout) delegateB;
    }
  }

  @Override public final void close() {
    try {
      switch (kind) {
        case 0: {
          AsyncTimeout timeout = (AsyncTimeout) delegateA;
          TimedSource source = (TimedSource) delegateB;
          timeout.enter();
          try {
            try {
              source.close();
            } catch (Exception e) {
              if (!(e instanceof IOException)) {
                throw e;
              }
              throw timeout.exit() ? timeout.newTimeoutException((IOException) e) : (IOException) e;
            }
          } catch (Throwable e) {
            timeout.exit();
            throw e;
          }
          // As in read, a close that finished after the deadline still throws the timeout
          // exception.
          if (timeout.exit()) {
            throw timeout.newTimeoutException(null);
          }
          return;
        }
        default:
          ((InputStream) delegateA).close();
          return;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override public final String toString() {
    switch (kind) {
      case 0: {
        StringBuilder sb = new StringBuilder();
        sb.append("AsyncTimeout.source(");
        sb.append(((TimedSource) delegateB)).append(")");
        return sb.toString();
      }
      default: {
        StringBuilder sb = new StringBuilder();
        sb.append("source(");
        sb.append((InputStream) delegateA).append(")");
        return sb.toString();
      }
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
