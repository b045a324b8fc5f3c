/*
 * Sends queued FramedMessages one at a time through the host's GATT handle and reassembles
 * incoming frames into the head message's buffer. The head's version field acts as its state: 4
 * means finished and dropped from the head, 2 means waiting for more frames. onDataReceived
 * advances the head and calls sendNext once it reaches 4 or 3; sendNext writes the head's bytes
 * and schedules keepAliveTask after 2000 ms, or retryTask after 200 ms when the write fails or the
 * message was reset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WebSocketFrameQueue {
    /**
     * First-in first-out; index 0 is the message being sent or read.
     */
    public final ArrayList frames = new ArrayList();
    public CharacteristicHolder characteristic;
    public boolean started;
    public boolean hasReceived;
    public final BleDeviceSession host;
    /**
     * Both tasks are posted on host.handler, and cancelTasks removes them together.
     */
    public final DelayedCheckTask retryTask = new DelayedCheckTask(this, 1);
    public final DelayedCheckTask keepAliveTask = new DelayedCheckTask(this, 0);

    public WebSocketFrameQueue(BleDeviceSession host) {
        this.host = host;
    }

    public final void enqueue(FramedMessage message) {
        this.frames.add(message);
        // A send starts only when the queue grows from empty to one; otherwise a message ahead is
        // still in progress and sendNext moves on to this one later.
        if (this.started && this.frames.size() == 1) {
            this.sendNext(false);
        }
    }

    public final AsyncResult createCall(ChannelCache channelCache, FramedMessage message, boolean pinned) {
        RemovableRegistration registration = new RemovableRegistration(this, message);
        // The message keeps only a weak reference, so it doesn't hold the registration alive;
        // onDataReceived skips the callback if it has been collected.
        message.cacheRef = new WeakReference(registration);
        message.pinned = pinned;
        return AsyncResult.create(channelCache, registration);
    }

    public final void cancelTasks() {
        ValueHolder session = this.host.handler;
        session.removeCallback(this.retryTask);
        session.removeCallback(this.keepAliveTask);
    }

    public final void sendNext(boolean shouldReset) {
        ValueHolder session = this.host.handler;
        // Any pending keep-alive is dropped before each attempt so at most one is scheduled.
        session.removeCallback(this.keepAliveTask);
        FramedMessage message = null;
        if (this.frames.size() > 0) {
            // Drop finished messages from the head of the queue.
            while (true) {
                message = (FramedMessage) this.frames.get(0);
                if (message.version == 4) {
                    this.frames.remove(0);
                    if (this.frames.size() > 0) {
                        continue;
                    }
                    message = null;
                    break;
                } else {
                    break;
                }
            }
        }
        if (message == null) {
            return;
        }
        if (shouldReset) {
            // A reset restarts the head message with position -2 and a version recomputed from
            // getHeaderLength.
            message.position = -2;
            message.version = message.getHeaderLength();
        }

        switch (PaintFactory.ordinal(message.version)) {
            case 0:
                byte[] encoded = message.encodedBytes;
                if (encoded == null || this.characteristic == null) {
                    return;
                }
                GattManager gatt = this.host.sessionHandle;
                // A null handle is treated like a successful write, and the 2000 ms keep-alive is
                // scheduled in both cases; a failed write falls through to the 200 ms retry.
                if (gatt == null || gatt.write(this.characteristic, encoded)) {
                    session.postDelayed2(this.keepAliveTask, 2000);
                    return;
                }
                break;
            case 1:
                return;
            case 2:
                // Clears the partial data and sets version 1 so the retry starts afresh.
                message.position = 0;
                message.version = 1;
                message.buffer = null;
                message.expectedSize = 0;
                message.count = 0;
                break;
            default:
                return;
        }

        DelayedCheckTask retry = this.retryTask;
        // Removing before posting keeps a single retry pending.
        session.removeCallback(retry);
        session.postDelayed2(retry, 200);
    }

    public final void onDataReceived(byte[] data) {
        int opcode;

        // Set even when the data is then ignored.
        this.hasReceived = true;

        if (data == null || this.frames.size() <= 0) {
            return;
        }

        FramedMessage message = (FramedMessage) this.frames.get(0);
        // Only a head message at position 0 takes data; -1 after a missed frame, or a nonzero
        // value read from a first frame, makes it ignore further data.
        if (message.position != 0) {
            return;
        }

        // A set high bit in the first byte marks a follow-up frame carrying a sequence number.
        if (data.length < 1 || (data[0] & 255) >> 7 != 1) {
            opcode = -1;
        } else {
            // The low five bits of the first byte are kept as the frame number.
            opcode = data[0] & 31;
        }

        if (opcode >= 0) {
            byte[] chunk = PermissionChecker.extractPayload(false, data);
            if (chunk != null && chunk.length >= 1) {
                // If this is part of the same message, add it to our buffer.
                // Otherwise, we've missed a frame, so we have to give up.
                if (message.buffer != null && (opcode & 0x0f) == (message.count & 0x0f)) {
                    message.buffer.write(chunk, 0, chunk.length);
                    message.count++;
                } else {
                    message.position = -1;
                }
            }
        } else if (message.buffer == null) {
            byte[] chunk = PermissionChecker.extractPayload(true, data);
            // The first two payload bytes are read as channel and position, so at least two are
            // needed.
            if (chunk != null && chunk.length >= 2) {
                int totalSize = PermissionChecker.readLength(data);

                // Accept a first frame only when it belongs to this message's channel.
                if (message.readFirstByte(chunk) == message.channel) {
                    message.position = message.readSecondByte(chunk);
                    // A total of 10 gives expectedSize 8; a 6-byte first chunk puts 4 bytes in the
                    // buffer, so version becomes 2 until later frames add the other 4.
                    message.expectedSize = totalSize - 2;
                    if (chunk.length > 2) {
                        message.buffer = new ByteArrayOutputStream(totalSize);
                        message.buffer.write(chunk, 2, chunk.length - 2);
                    }
                }
            }
        }

        // With nothing expected, the header length sets the next state directly.
        if (message.expectedSize == 0) {
            message.version = message.getHeaderLength();
        } else {
            // We're actively reading across frames: just check if we've
            // finished or if we're waiting on another frame.
            if (message.buffer == null || message.buffer.size() != message.expectedSize) {
                message.version = 2;
            } else {
                message.version = message.getHeaderLength();
            }
        }

        if (message.version == 4) {
            Reference ref = message.cacheRef;
            // With the registration collected, no callback runs, but the message still completes
            // below.
            AsyncOperation call = ref != null ? (RemovableRegistration) ref.get() : null;
            if (call != null) {
                if (message.position == 0) {
                    // We've finished reading this message, so let the client know.
                    call.finishWith(new ChunkData(true, message.getBufferedBytes()), null);
                } else if (!message.pinned) {
                    // Report the failure together with an error.
                    call.finishWith(new ChunkData(false, null), new TransferFailure());
                } else {
                    // Pinned calls get the failure without an error.
                    call.finishWith(new ChunkData(false, null), null);
                }
            }
        }

        // Both 4 and 3 move the queue on; sendNext drops the head when it is 4 and sends the next
        // message.
        if (message.version == 4 || message.version == 3) {
            this.sendNext(false);
        }
    }
}
