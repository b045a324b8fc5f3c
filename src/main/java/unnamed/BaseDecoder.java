/*
 * Decodes on a dedicated thread fed from fixed buffer pools. The caller dequeues a free input
 * buffer, fills it and queues it; the thread waits on lock until an input is queued and an output
 * is free, decodes, and queues the output for dequeueOutputBuffer, and the caller later hands that
 * output back through submit. All shared fields are read and written under lock, and a decode
 * failure is stored and rethrown by the next dequeue or queue call.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A decoder that decodes on its own thread from a fixed pool of input buffers into a fixed pool
 * of output buffers. Subclasses make the buffers and decode one input into one output.
 */
public abstract class BaseDecoder {
    private final Object lock = new Object();
    private final Thread decodeThread;
    private final ArrayDeque queuedInputBuffers = new ArrayDeque();
    private final ArrayDeque queuedOutputBuffers = new ArrayDeque();
    public final DecoderBuffer[] availableInputBuffers;
    public final TimedTask[] availableOutputBuffers;
    public int availableInputBufferCount;
    public int availableOutputBufferCount;
    private DecoderBuffer dequeuedInputBuffer;
    private Splitter exception;
    private boolean flushed;
    private boolean released;
    public int skippedOutputBufferCount;

    public BaseDecoder(DecoderBuffer[] inputBuffers, TimedTask[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < inputBuffers.length; i++) {
            inputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < outputBuffers.length; i++) {
            outputBuffers[i] = createOutputBuffer();
        }
        // The thread starts only after createInputBuffer and createOutputBuffer have filled both
        // pools, so it never sees an empty slot.
        decodeThread = new Thread("ExoPlayer:SimpleDecoder") {
            @Override
            public void run() {
                runLoop();
            }
        };
        decodeThread.start();
    }

    public abstract DecoderBuffer createInputBuffer();

    public abstract TimedTask createOutputBuffer();

    public abstract Splitter createUnexpectedDecodeException(Throwable error);

    /** Decodes input into output; returns the failure, or null on success. */
    public abstract Splitter decode(DecoderBuffer input, TimedTask output, boolean reset);

    public final DecoderBuffer dequeueInputBuffer() throws Splitter {
        synchronized (lock) {
            maybeThrowException();
            Preconditions2.checkState(dequeuedInputBuffer == null);
            // The free pool works as a stack: the top buffer is taken, or null comes back when all
            // are out. The check above allows only one input to be held at a time.
            dequeuedInputBuffer = availableInputBufferCount == 0 ? null : availableInputBuffers[--availableInputBufferCount];
            return dequeuedInputBuffer;
        }
    }

    public final void queueInputBuffer(DecoderBuffer inputBuffer) throws Splitter {
        synchronized (lock) {
            maybeThrowException();
            // Only the buffer handed out by dequeueInputBuffer can be queued back.
            Preconditions2.checkArgument(inputBuffer == dequeuedInputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            maybeNotifyDecodeLoop();
            dequeuedInputBuffer = null;
        }
    }

    public final TimedTask dequeueOutputBuffer() throws Splitter {
        synchronized (lock) {
            maybeThrowException();
            if (queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return (TimedTask) queuedOutputBuffers.removeFirst();
        }
    }

    /** Takes back an output buffer that the caller is done with. */
    public void submit(TimedTask outputBuffer) {
        synchronized (lock) {
            // begin runs on the buffer before it goes back on the free stack, and the loop is
            // woken because a free output can unblock a queued input.
            outputBuffer.begin();
            availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
            maybeNotifyDecodeLoop();
        }
    }

    public final void flush() {
        synchronized (lock) {
            // The next decode learns of the flush through this flag and passes reset as true. Held
            // and queued inputs go back to the free pool; decoded outputs not yet taken are ended.
            flushed = true;
            skippedOutputBufferCount = 0;
            if (dequeuedInputBuffer != null) {
                releaseInputBuffer(dequeuedInputBuffer);
                dequeuedInputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty()) {
                releaseInputBuffer((DecoderBuffer) queuedInputBuffers.removeFirst());
            }
            while (!queuedOutputBuffers.isEmpty()) {
                ((TimedTask) queuedOutputBuffers.removeFirst()).end();
            }
        }
    }

    public void release() {
        synchronized (lock) {
            released = true;
            // Wakes the decode thread so it sees released and returns; join then blocks until that
            // thread has stopped.
            lock.notify();
        }
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void maybeThrowException() throws Splitter {
        if (exception != null) {
            throw exception;
        }
    }

    private void maybeNotifyDecodeLoop() {
        if (canDecodeBuffer()) {
            lock.notify();
        }
    }

    private boolean canDecodeBuffer() {
        return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
    }

    private void releaseInputBuffer(DecoderBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    private void runLoop() {
        try {
            while (decodeOne()) {
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean decodeOne() throws InterruptedException {
        DecoderBuffer input;
        TimedTask output;
        boolean resetDecoder;
        synchronized (lock) {
            // Loops because wait can return without a notify; it also exits as soon as release has
            // run.
            while (!released && !canDecodeBuffer()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            input = (DecoderBuffer) queuedInputBuffers.removeFirst();
            output = availableOutputBuffers[--availableOutputBufferCount];
            // Read and cleared under the lock, so exactly one decode after a flush gets reset.
            resetDecoder = flushed;
            flushed = false;
        }
        if (input.isEndOfStream()) {
            // An end-of-stream input is not decoded; its output only gets flag 4.
            output.addFlag(4);
        } else {
            output.startTime = input.timeUs;
            Splitter error;
            try {
                error = decode(input, output, resetDecoder);
            } catch (RuntimeException | OutOfMemoryError e) {
                error = createUnexpectedDecodeException(e);
            }
            if (error != null) {
                synchronized (lock) {
                    // Kept for maybeThrowException; returning false ends runLoop, so no further
                    // output is produced.
                    exception = error;
                }
                return false;
            }
        }
        synchronized (lock) {
            // A flush that came while decoding outside the lock makes this output stale, so it is
            // ended instead of queued; an output whose running flag is set is ended too and
            // counted in skippedOutputBufferCount.
            if (flushed) {
                output.end();
            } else if (output.running) {
                skippedOutputBufferCount++;
                output.end();
            } else {
                queuedOutputBuffers.addLast(output);
            }
            releaseInputBuffer(input);
        }
        return true;
    }
}
