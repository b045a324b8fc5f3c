/*
 * Runs a polling loop that feeds queued compressed video frames into a MediaCodec decoder
 * rendering to the source's surface. It also releases decoded frames once their presentation time
 * comes due. Each pass works in two phases. Phase 0 peeks at the head of the pending queue, copies
 * its metadata into the source and advances a playback timeline. Phase 1 rebuilds the decoder when
 * needed and tries to queue the frame, then returns to phase 0 once the frame is consumed. Every
 * access to the pending queue holds its lock, and the decoder is stopped and released after quit
 * ends the loop.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;

public final class DecoderThread
        extends Thread {
    /**
     * Shared with the code that fills it: it holds the pending queue, the output surface, and the
     * timing and size state this loop updates.
     */
    public final ChannelSource source;
    /**
     * Checked at the top of each pass, so setting it ends the loop only after the current pass and
     * its sleep.
     */
    public boolean quit;

    public DecoderThread(ChannelSource channelSource) {
        this.source = channelSource;
        // 5 is Thread.NORM_PRIORITY.
        this.setPriority(5);
    }

    @Override
    public final void run() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Wraps the decoder together with its free-input index queue, its ready-output queue and
        // its buffer info map. It stays null until a frame arrives with a positive size.
        Document codecEntry = null;
        // Timeline value, in microseconds, used as the input timestamp of the frame being fed.
        long frameTimeUs = -1L;
        // 0 means waiting to read the next frame's metadata; 1 means a frame is waiting to be fed
        // to the decoder.
        int phase = 0;
        // Presentation time of the decoded frame held for release, or -1 when none is held.
        long presentationUs = -1L;
        // A System.nanoTime value in nanoseconds, chosen so that elapsed microseconds since it
        // line up with decoded presentation times.
        long lastFedTimeUs = -1L;
        while (!this.quit) {
            boolean skipWait = false;
            ChannelSource source = this.source;
            Surface drawSurface = source.surface;
            // Without a surface nothing is fed, but held output is still checked and released.
            if (drawSurface != null) {
                if (phase == 0) {
                    boolean hasNext = false;
                    synchronized (source.pending) {
                        if (source.pending.size() > 0) {
                            hasNext = true;
                        }
                    }
                    if (hasNext) {
                        phase = 1;
                        // Reset first, so that a queue emptied in the meantime leaves
                        // presentationTime at -1 and the checks below are skipped.
                        source.presentationTime = -1L;
                        source.width = 0;
                        source.height = 0;
                        ReusableBuffer nextResult = null;
                        synchronized (source.pending) {
                            if (!source.pending.isEmpty()) {
                                nextResult = (ReusableBuffer) source.pending.getFirst();
                            }
                            ReusableBuffer result = nextResult;
                            if (nextResult != null) {
                                source.codecType = result.count;
                                source.presentationTime = result.lastOffset;
                                source.width = result.width;
                                source.height = result.height;
                                source.keyFrame = result.dirty;
                            }
                        }
                        if (source.presentationTime != -1L) {
                            // Reset the timestamp base when the source jumps by more than 2.5 s.
                            if (source.lastPts != -1L) {
                                // Example: lastPts 1,000,000 and a new pts of 4,000,000 differ by
                                // 3,000,000, which is past the limit. lastPts is cleared and the
                                // timeline is not advanced from it.
                                long ptsDiff = source.presentationTime - source.lastPts;
                                if (ptsDiff < -2500000L || ptsDiff > 2500000L) {
                                    source.lastPts = -1L;
                                }
                            }
                            // A size change counts only on a key frame. The new size is
                            // remembered, event 4 is posted to the source's handler, and the
                            // decoder is rebuilt below.
                            source.sizeChanged = source.keyFrame && (source.width != source.lastWidth || source.height != source.lastHeight);
                            if (source.sizeChanged) {
                                source.lastWidth = source.width;
                                source.lastHeight = source.height;
                                source.handler.post(new EventRunnable(source, 4));
                            }
                        }
                        long ptsTracker = source.presentationTime;
                        if (source.timeline == -1L) {
                            // The timeline starts at the first frame's pts.
                            source.timeline = ptsTracker;
                        }
                        // Advance the playback timeline; use ~60 fps steps when the queue is backed up or time runs backwards.
                        if (source.lastPts != -1L) {
                            long ptsDelta = ptsTracker - source.lastPts;
                            long maxJitter = -1L;
                            synchronized (source.pending) {
                                ReusableBuffer lastResult = null;
                                if (source.pending.size() > 0) {
                                    lastResult = (ReusableBuffer) source.pending.getLast();
                                }
                                if (lastResult != null) {
                                    // The pts of the newest queued frame, used to measure the
                                    // backlog.
                                    maxJitter = lastResult.lastOffset;
                                }
                            }
                            long backlogInterval = -1L;
                            if (maxJitter != -1L && source.lastPts != -1L) {
                                backlogInterval = maxJitter - source.lastPts;
                            }
                            long backlogUs = backlogInterval;
                            // If the newest queued frame is more than 100 ms past the previous
                            // one, the step is fixed at 16667 µs. jitterCount counts such passes
                            // and wraps to 0 once it exceeds 100.
                            if (backlogUs > 100000L) {
                                ++source.jitterCount;
                                if (source.jitterCount > 100) {
                                    source.jitterCount = 0;
                                }
                                ptsDelta = 16667L;
                            }
                            // Example: previous pts 1,000,000 and current 1,033,333 with no
                            // backlog add 33,333. A current pts of 990,000 adds 16,667 instead.
                            source.timeline += (ptsDelta < 0L ? 16667L : ptsDelta);
                        }
                        source.lastPts = ptsTracker;
                        frameTimeUs = source.timeline;
                    }
                }
                if (phase != 0) {
                    if (source.sizeChanged || codecEntry == null) {
                        int widthPx = source.width;
                        int heightPx = source.height;
                        // Without positive dimensions no decoder is made. If none exists, the
                        // frame below is dropped.
                        if (widthPx > 0 && heightPx > 0) {
                            if (codecEntry != null) {
                                // The old decoder is stopped and released first. An
                                // IllegalStateException is ignored so the teardown still
                                // completes.
                                try {
                                    ((MediaCodec) codecEntry.codec).stop();
                                    ((MediaCodec) codecEntry.codec).release();
                                }
                                catch (IllegalStateException illegalStateException) {
                                }
                                codecEntry.codec = null;
                                codecEntry = null;
                            }
                            String mime;
                            // The codec type comes from the head buffer's count: 1 is H.264 and 2
                            // is HEVC. Any other value throws out of run and ends the thread.
                            switch (this.source.codecType) {
                                case 1: {
                                    mime = "video/avc";
                                    break;
                                }
                                case 2: {
                                    mime = "video/hevc";
                                    break;
                                }
                                default: {
                                    throw new NullPointerException();
                                }
                            }
                            MediaFormat format = MediaFormat.createVideoFormat(mime, widthPx, heightPx);
                            try {
                                Surface outputSurface = this.source.surface;
                                MediaCodec codec = null;
                                String mimeBase = format.getString("mime");
                                if (mimeBase != null && mimeBase.contains("video/")) {
                                    codec = MediaCodec.createDecoderByType(mimeBase);
                                    // Configured to render straight to the surface, with no crypto
                                    // and flags 0, which selects decoding.
                                    codec.configure(format, outputSurface, null, 0);
                                }
                                if (codec != null) {
                                    codecEntry = new Document(codec);
                                } else {
                                    codecEntry = null;
                                }
                                codecEntry.setPlaying(false);
                            }
                            catch (IOException iOException) {
                            }
                        }
                    }
                    if (phase != 0) {
                        ReusableBuffer head = null;
                        synchronized (source.pending) {
                            if (source.pending.size() > 0) {
                                // Takes the head frame off the queue, under the same lock as the
                                // peeks.
                                head = (ReusableBuffer) source.pending.removeFirst();
                            }
                        }
                        if (head != null) {
                            if (codecEntry != null) {
                                byte[] payload = null;
                                // Copies the frame's remaining bytes out of its buffer, which
                                // consumes them.
                                if (head.buffer.remaining() > 0) {
                                    payload = new byte[head.buffer.remaining()];
                                    head.buffer.get(payload);
                                }
                                codecEntry.drainCodec();
                                ArrayDeque arrayDeque = (ArrayDeque) codecEntry.inputQueue;
                                // The frame is fed, recycled and phase reset only when a free
                                // input index is queued. Otherwise phase stays 1.
                                if (!arrayDeque.isEmpty()) {
                                    int bufferIdx = (Integer) arrayDeque.remove();
                                    ByteBuffer buffer = ((MediaCodec) codecEntry.codec).getInputBuffer(bufferIdx);
                                    int payloadSize = payload.length;
                                    buffer.put(payload, 0, payloadSize);
                                    try {
                                        ((MediaCodec) codecEntry.codec).queueInputBuffer(bufferIdx, 0, payloadSize, frameTimeUs, 0);
                                    }
                                    catch (IllegalStateException illegalStateException) {
                                    }
                                    head.recycle();
                                    // Back to phase 0, so the next pass reads the next frame's
                                    // metadata.
                                    phase = 0;
                                }
                            } else {
                                // With no decoder the frame is dropped and returned for reuse.
                                head.recycle();
                                phase = 0;
                            }
                        } else {
                            // With the queue empty, the sleep below is skipped.
                            skipWait = true;
                        }
                    }
                }
            }
            // Elapsed microseconds since the base. While the base is still -1, this is close to
            // nanoTime / 1000.
            long nowUs = (System.nanoTime() - lastFedTimeUs) / 1000L;
            // A new output frame is looked at only when none is being held.
            if (presentationUs == -1L && codecEntry != null) {
                codecEntry.drainCodec();
                ArrayDeque arrayDeque = (ArrayDeque) codecEntry.outputQueue;
                if (!arrayDeque.isEmpty()) {
                    Integer firstIdx = (Integer) arrayDeque.peek();
                    MediaCodec.BufferInfo outInfo = null;
                    if (firstIdx != null) {
                        outInfo = (MediaCodec.BufferInfo) ((HashMap) codecEntry.infoMap).get(firstIdx);
                    }
                    if (outInfo != null) {
                        bufferInfo.set(outInfo.offset, outInfo.size, outInfo.presentationTimeUs, outInfo.flags);
                        if (bufferInfo.presentationTimeUs != presentationUs) {
                            presentationUs = bufferInfo.presentationTimeUs;
                            // The base is reset on the first frame, or when the frame is more than
                            // 50 ms behind. Example: for pts 2,000,000 the base becomes now -
                            // 1,950,000,000 ns. Later passes then see nowUs near 1,950,000, and
                            // the frame comes due about 50 ms on.
                            if (lastFedTimeUs == -1L || nowUs - presentationUs > 50000L) {
                                lastFedTimeUs = System.nanoTime() - (bufferInfo.presentationTimeUs - 50000L) * 1000L;
                            }
                        } else {
                            presentationUs = -1L;
                        }
                    }
                }
            }
            // Release the pending output frame once its presentation time is due.
            if (presentationUs != -1L && presentationUs < nowUs && codecEntry != null) {
                codecEntry.setPlaying(true);
                // Cleared so the next pass picks up the following output frame.
                presentationUs = -1L;
            }
            long waitMs = skipWait ? 0L : 10L;
            try {
                // Sleeps 10 ms per pass, or 0 when phase 1 found the queue empty. An interrupt
                // only cuts the sleep short; the loop stops only through quit.
                Thread.sleep(waitMs);
            }
            catch (InterruptedException interruptedException) {
            }
        }
        // Final teardown once quit is set, with IllegalStateException ignored as above.
        if (codecEntry != null) {
            try {
                ((MediaCodec) codecEntry.codec).stop();
                ((MediaCodec) codecEntry.codec).release();
            }
            catch (IllegalStateException illegalStateException) {
            }
            codecEntry.codec = null;
        }
    }
}
