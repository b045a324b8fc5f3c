/*
 * Delivers one received byte array to a BleDeviceSession, with the mode choosing the target. Modes
 * 0 to 2 act only while the session has a sessionHandle and hand the bytes to queueA, queueB or
 * queueC. Mode 2 also reassembles segmented messages in the session's queueSet, whose
 * pendingBuffer, expectedLength and segmentIndex carry state from one task to the next. Mode 3 and
 * the default branch act only while sessionActive is set: they decode the bytes as UTF-8 into
 * deviceName or serviceName and then call advanceSetup.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class ByteDispatchTask implements Runnable {
    public final BleDeviceSession owner;
    public final byte[] data;
    public final int mode;

    public ByteDispatchTask(BleDeviceSession owner, byte[] data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        Object localOwner;
        switch (mode) {
            case 0:
                localOwner = owner;
                if (((BleDeviceSession)localOwner).sessionHandle != null)
                    ((BleDeviceSession)localOwner).queueA.onDataReceived(data);
                break;
            case 1:
                localOwner = owner;
                if (((BleDeviceSession)localOwner).sessionHandle != null)
                    ((BleDeviceSession)localOwner).queueB.onDataReceived(data);
                break;
            case 2:
                localOwner = owner;
                if (((BleDeviceSession)localOwner).sessionHandle != null) {
                    ((BleDeviceSession)localOwner).queueC.onDataReceived(data);
                    byte[] data = this.data;
                    SetupQueue queueSet = ((BleDeviceSession)localOwner).queueSet;
                    if (data != null) {
                        // Total message length announced by this packet, used as the target size
                        // for reassembly.
                        int i = PermissionChecker.payloadLength(data);
                        // A set high bit marks a continuation segment whose index is in the low five bits
                        int i2 = -1;
                        if (data.length >= 1) {
                            byte numOfSegments = data[0];
                            if ((numOfSegments & 255) >> 7 == 1) {
                                i2 = numOfSegments & 31;
                            }
                        }
                        // No continuation bit means a first or single packet, so any partly built
                        // message is dropped before starting over.
                        if (i2 == -1) {
                            queueSet.pendingBuffer = null;
                            byte[] segmentData = PermissionChecker.extractSegment(true, data);
                            if (segmentData != null)
                                if (segmentData.length == i) {
                                    queueSet.segmentIndex = -1;
                                    queueSet.onMessage(segmentData);
                                } else {
                                    queueSet.pendingBuffer = new ByteArrayOutputStream(i);
                                    queueSet.expectedLength = i;
                                    ((ByteArrayOutputStream)queueSet.pendingBuffer).write(segmentData, 0, segmentData.length);
                                    queueSet.segmentIndex = 0;
                                }
                        } else if (queueSet.pendingBuffer != null && queueSet.segmentIndex == i2) {
                            // A continuation is used only if its index equals segmentIndex while a
                            // buffer is open; any other packet is ignored and the buffer is kept.
                            byte[] segmentData = PermissionChecker.extractSegment(false, data);
                            if (segmentData != null) {
                                ((ByteArrayOutputStream)queueSet.pendingBuffer).write(segmentData, 0, segmentData.length);
                                if (((ByteArrayOutputStream)queueSet.pendingBuffer).size() == queueSet.expectedLength) {
                                    queueSet.segmentIndex = -1;
                                    queueSet.onMessage(((ByteArrayOutputStream)queueSet.pendingBuffer).toByteArray());
                                } else {
                                    // Example: with i = 40, a first segment of 18 bytes sets
                                    // segmentIndex to 0. Header 0x80 gives index 0, the buffer
                                    // reaches 36 and segmentIndex becomes 1. Header 0x81 then adds
                                    // 4 bytes, the buffer reaches 40 and the message is delivered.
                                    queueSet.segmentIndex++;
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                localOwner = owner;
                if (((BleDeviceSession)localOwner).sessionActive) {
                    if (data != null)
                        ((BleDeviceSession)localOwner).deviceName = new String(data, StandardCharsets.UTF_8);
                    ((BleDeviceSession)localOwner).advanceSetup();
                }
                break;
            default:
                localOwner = owner;
                if (((BleDeviceSession)localOwner).sessionActive) {
                    if (data != null)
                        ((BleDeviceSession)localOwner).serviceName = new String(data, StandardCharsets.UTF_8);
                    ((BleDeviceSession)localOwner).advanceSetup();
                }
        }
    }
}
