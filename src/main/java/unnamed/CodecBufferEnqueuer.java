package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;

/**
 * Queues a codec's input buffers and parameter changes on a thread of its own, in the order they
 * are handed in; made with no thread, it queues each one at once on the caller's thread. A sample is queued as input buffer trackIndex holding one byte per sample of the
 * buffer; an event as input buffer eventCode holding arg1 bytes.
 */
public final class CodecBufferEnqueuer implements RecordingSink {
    public final MediaCodec codec;
    public final HandlerThread thread;
    public Handler handler;
    public volatile RuntimeException error;

    public CodecBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    @Override
    public void start() {
        if (handler == null && thread != null) {
            if (!thread.isAlive()) {
                thread.start();
            }
            handler = new Handler(thread.getLooper());
        }
    }

    @Override
    public void sendMetadata(Bundle metadata) {
        post(() -> codec.setParameters(metadata));
    }

    @Override
    public void writeSample(int trackIndex, SampleBuffer sampleBuffer, long presentationTimeUs, int flags) {
        int size = sampleBuffer.samples.size();
        post(() -> codec.queueInputBuffer(trackIndex, 0, size, presentationTimeUs, flags));
    }

    @Override
    public void writeEvent(int eventCode, int arg1, long presentationTimeUs, int flags) {
        post(() -> codec.queueInputBuffer(eventCode, 0, arg1, presentationTimeUs, flags));
    }

    /** Drops what is still waiting to be queued. */
    @Override
    public void flush() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** Waits until everything handed in so far has reached the codec. */
    @Override
    public void finishRecording() {
        if (handler == null) {
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        handler.post(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throwIfFailed();
    }

    @Override
    public void shutdown() {
        flush();
        if (thread != null) {
            thread.quit();
        }
        handler = null;
    }

    private void post(Runnable call) {
        throwIfFailed();
        if (thread == null) {
            call.run();
            return;
        }
        handler.post(() -> {
            try {
                call.run();
            } catch (RuntimeException e) {
                error = e;
            }
        });
    }

    private void throwIfFailed() {
        RuntimeException failure = error;
        if (failure != null) {
            error = null;
            throw failure;
        }
    }
}
