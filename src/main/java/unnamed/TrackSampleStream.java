/*
 * Reads one track's samples out of a shared SampleQueues. readData and skipData both lock that
 * track's SampleQueue while they compare readIndex with writeIndex, then copy sample data or
 * advance readIndex. Both report onReadFinished to the owner whenever nothing was read or skipped.
 * isReady and maybeThrowError query the same track queue.
 */
package unnamed;

/** A {@link SampleStream} that exposes a particular track. */
public final class TrackSampleStream implements SampleStream {

  public final SampleQueues queue;
  public final int track;

  public TrackSampleStream(SampleQueues queue, int track) {
    this.queue = queue;
    this.track = track;
  }

  /**
   * Attempts to read the next format or buffer.
   *
   * <p>Read flags: 1 peeks without advancing, 2 requires a format, 4 omits the sample data.
   *
   * @param formatHolder A {@link CharacteristicHolder} to populate in the case of reading a format.
   * @param buffer A buffer to read the sample into.
   * @param readFlags Flags controlling the behavior of this read operation.
   * @return -5 if a format was read, -4 if a buffer was read, -3 if nothing was read.
   */
  @Override
  public int readData(
      CharacteristicHolder formatHolder, DecoderBuffer buffer, int readFlags) {
    // A required format is reported even when it matches the one already sent downstream.
    boolean requireFormat = (readFlags & 2) != 0;
    SampleQueues streaming = queue;
    int track = this.track;

    if (streaming.isEmpty()) {
      return -3;
    }

    streaming.assertTrack(track);
    SampleQueue queue = streaming.queues[track];
    boolean loadingFinished = streaming.loadingFinished;

    int result;

    synchronized (queue) {
      buffer.waitingForKeys = false;

      // No unread sample: while loading continues, a new or required upstream format can still be
      // reported. Once loading or the stream has ended, an end-of-stream buffer is returned
      // instead.
      if (queue.readIndex == queue.writeIndex) {
        if (!loadingFinished && !queue.endOfStream) {
          MediaFormat2 format = queue.upstreamFormat;
          if (format == null || (!requireFormat && format == queue.downstreamFormat)) {
            result = -3;
          } else {
            queue.readFormat(format, formatHolder);
            result = -5;
          }
        } else {
          // End of stream.
          buffer.flags = 4;
          buffer.timeUs = Long.MIN_VALUE;
          result = -4;
        }
      } else {
        MediaFormat2 downstreamFormat = queue.downstreamFormat;
        MediaFormat2 format =
            ((SharedSampleMetadata)
                    queue.sharedSampleMetadata.get(queue.absoluteFirstIndex + queue.readIndex))
                .format;
        // A format change is reported before the sample itself, and the sample stays unread so the
        // next call returns it.
        if (requireFormat || format != downstreamFormat) {
          queue.readFormat(format, formatHolder);
          result = -5;
        } else {
          int relativeIndex = queue.getRelativeIndex(queue.readIndex);

          if (queue.hasValidData(relativeIndex)) {
            buffer.flags = queue.flags[relativeIndex];

            // Example: readIndex 5 and writeIndex 6 with loading finished make sample 5 the last
            // one.
            if (queue.readIndex == queue.writeIndex - 1
                && (loadingFinished || queue.endOfStream)) {
              // Marks the last sample.
              buffer.flags |= 0x20000000;
            }

            buffer.timeUs = queue.timesUs[relativeIndex];
            queue.sampleInfo.id = queue.sizes[relativeIndex];
            queue.sampleInfo.timestamp = queue.offsets[relativeIndex];
            queue.sampleInfo.url = queue.cryptoKeys[relativeIndex];

            result = -4;
          } else {
            // The sample data is not usable yet; the caller sees nothing read and waitingForKeys
            // set.
            buffer.waitingForKeys = true;

            result = -3;
          }
        }
      }
    }

    // Sample data is copied outside the lock, and end-of-stream buffers carry no data. Read flag 1
    // reads without moving readHead or readIndex, so the same sample comes back next time. Read
    // flag 4 skips the copy but still advances readIndex.
    if (result == -4 && !buffer.hasFlag(4)) {
      boolean peek = (readFlags & 1) != 0;

      if ((readFlags & 4) == 0) {
        SampleDataQueue dataQueue = queue.dataQueue;
        UrlRecord sampleInfo = queue.sampleInfo;

        if (peek) {
          SampleDataQueue.readSampleData(dataQueue.readHead, buffer, sampleInfo, dataQueue.allocator);
        } else {
          dataQueue.readHead =
              SampleDataQueue.readSampleData(
                      dataQueue.readHead, buffer, sampleInfo, dataQueue.allocator);
        }
      }

      if (!peek) {
        queue.readIndex++;
      }
    }

    if (result == -3) {
      streaming.onReadFinished(track);
    }

    return result;
  }

  @Override
  public boolean isReady() {
    SampleQueues q = queue;
    // Ready requires a non-empty owner and a passing hasData check on this track's queue, given
    // the owner's loadingFinished.
    return !q.isEmpty() && q.queues[track].hasData(q.loadingFinished);
  }

  @Override
  public void maybeThrowError() {
    try {
      int track = this.track;
      SampleQueues sampleQueues = queue;
      SampleQueue sampleQueue = sampleQueues.queues[track];
      DrmSession drmSession = sampleQueue.currentDrmSession;
      // State 1 means the session failed.
      if (drmSession != null && drmSession.getState() == 1) {
        DrmSessionException error = sampleQueue.currentDrmSession.getError();
        throw error;
      }
      // Checked exceptions are rethrown through sneakyThrow without being wrapped.
      sampleQueues.maybeThrowError();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int skipData(long positionUs) {
    SampleQueues sampleQueues = queue;
    int track = this.track;
    int skipCount = 0;

    if (sampleQueues.isEmpty()) {
      return 0;
    }

    sampleQueues.assertTrack(track);
    SampleQueue sampleQueue = sampleQueues.queues[track];
    boolean loadingFinished = sampleQueues.loadingFinished;

    synchronized (sampleQueue) {
      int relativeIndex = sampleQueue.getRelativeIndex(sampleQueue.readIndex);
      // Nothing is skipped unless an unread sample exists at or before positionUs.
      if (sampleQueue.readIndex != sampleQueue.writeIndex
          && positionUs >= sampleQueue.timesUs[relativeIndex]) {
        // Past the last queued time with loading finished, every remaining sample is skipped; for
        // example, readIndex 3 and writeIndex 10 skip 7.
        if (positionUs > sampleQueue.largestQueuedTimeUs && loadingFinished) {
          skipCount = sampleQueue.writeIndex - sampleQueue.readIndex;
        } else {
          int available = sampleQueue.writeIndex - sampleQueue.readIndex;
          skipCount = sampleQueue.skipToTimeUs(relativeIndex, available, positionUs, true);
          // A -1 result from skipToTimeUs is treated as skipping nothing.
          if (skipCount == -1) {
            skipCount = 0;
          }
        }
      }
    }

    synchronized (sampleQueue) {
      // Rejects any count that would move readIndex past writeIndex.
      Preconditions2.checkArgument(
          skipCount >= 0 && sampleQueue.readIndex + skipCount <= sampleQueue.writeIndex);
      sampleQueue.readIndex += skipCount;
    }

    if (skipCount == 0) {
      sampleQueues.onReadFinished(track);
    }

    return skipCount;
  }

  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Type erasure makes this cast unchecked at runtime, so any Throwable escapes as if it were
    // unchecked.
    throw (T) thrown;
  }
}
