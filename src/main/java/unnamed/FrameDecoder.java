/*
 * Encodes outgoing frames and decodes incoming ones for a byte protocol that starts each frame
 * with ':'. Three 16-bit little-endian header fields (address, type, length), the payload and a
 * 16-bit additive checksum follow. feed runs a state machine kept in parseState, shortBuffer and
 * dataBuffer, so a frame may be split across any number of calls. A valid type-9 frame fills the
 * shared imuData sample and sets imuReady. The address learned from incoming frames is reused by
 * buildFrame for outgoing ones.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FrameDecoder {
    /**
     * Starts in state 9, so all bytes before the first ':' start marker are ignored.
     */
    public int parseState = 9;
    /**
     * Holds the payload of the frame being parsed. Only the first 512 bytes of any payload are
     * stored.
     */
    public final byte[] dataBuffer = new byte[512];
    public int deviceId = 0;
    public int messageType = 0;
    public int payloadLength = 0;
    public int payloadPos = 0;
    public int checksum = 0;
    public boolean sensorValid = false;
    /**
     * Holds the low byte of a 16-bit field until its high byte arrives in the next state.
     */
    public final byte[] shortBuffer = new byte[2];
    /**
     * Written into the address field of each built frame. Each incoming frame's address replaces
     * it, and so does the payload of a type-21 frame.
     */
    public int address = 0;
    /**
     * Set to true after each valid type-9 frame; feed never sets it back to false.
     */
    public boolean imuReady = false;
    public final ImuData imuData;

    /**
     * Allocates every vector of the IMU sample once, so decoding writes into fixed arrays and
     * never allocates: four elements for the quaternion and three for each other vector.
     */
    public FrameDecoder() {
        ImuData data = new ImuData();
        data.gyro = new float[3];
        data.accel = new float[3];
        data.magnetometer = new float[3];
        data.quaternion = new float[4];
        data.eulerAngles = new float[3];
        data.linearAccel = new float[3];
        data.gravity = new float[3];
        data.timestamp = 0.0f;
        for (int i = 0; i < 3; i++) {
            data.gyro[i] = 0.0f;
        }
        for (int i = 0; i < 3; i++) {
            data.accel[i] = 0.0f;
        }
        for (int i = 0; i < 3; i++) {
            data.magnetometer[i] = 0.0f;
        }
        for (int i = 0; i < 3; i++) {
            data.gravity[i] = 0.0f;
        }
        for (int i = 0; i < 4; i++) {
            data.quaternion[i] = 0.0f;
        }
        for (int i = 0; i < 3; i++) {
            data.eulerAngles[i] = 0.0f;
        }
        for (int i = 0; i < 3; i++) {
            data.linearAccel[i] = 0.0f;
        }
        this.imuData = data;
    }

    /**
     * ByteBuffer yields big-endian bytes [high, low], and the loop swaps them into place. For
     * example, 0x1234 written at offset 1 gives bArr[1]=0x34 and bArr[2]=0x12.
     */
    public static void writeShortLE(int i, int i2, byte[] bArr) {
        byte[] bArrArray = ByteBuffer.allocate(2).putShort((short) i).array();
        for (int i3 = 0; i3 < 2; i3++) {
            bArr[(1 - i3) + i2] = bArrArray[i3];
        }
    }

    /**
     * Same swap as writeShortLE but for four bytes, always written at offsets 0 to 3.
     */
    public static void writeIntLE(int i, byte[] bArr) {
        byte[] bArrArray = ByteBuffer.allocate(4).putInt(i).array();
        for (int i2 = 0; i2 < 4; i2++) {
            bArr[3 - i2] = bArrArray[i2];
        }
    }

    /**
     * Assembles bytes 0 to 3 as a little-endian 32-bit pattern and reinterprets it as an IEEE
     * float; for example, {0x00,0x00,0x80,0x3F} gives 1.0f.
     */
    public static float readFloatLE(byte[] bArr) {
        return Float.intBitsToFloat(((((((bArr[0] & 255) | ((bArr[1] & 255) << 8)) & 65535) | ((bArr[2] & 255) << 16)) & 16777215) | ((bArr[3] & 255) << 24)));
    }

    /**
     * Reads four bytes starting at offset i, least significant first.
     */
    public static int readIntLE(int i, byte[] bArr) {
        return (bArr[i + 3] & 255) << 24 | (bArr[i] & 255) | ((bArr[i + 1] & 255) << 8) | ((bArr[i + 2] & 255) << 16);
    }

    /**
     * The 65280 mask drops the sign bits that bArr[1] brings when widened, so the result stays in
     * 0..65535; for example, {0xFF,0xFF} gives 65535, not -1.
     */
    public static int readUnsignedShortLE(byte[] bArr) {
        return (bArr[0] & 255) | ((bArr[1] << 8) & 65280);
    }

    /**
     * Unlike readUnsignedShortLE, the cast to short keeps the sign; for example, {0x18,0xFC} at
     * offset i gives 0xFC18, which is -1000.
     */
    public static short readShortLE(int i, byte[] bArr) {
        return (short) ((bArr[i] & 255) | (((short) ((bArr[i + 1] & 255) << 8)) & 65280));
    }

    public static void readAscii(int i, byte[] bArr) {
        byte[] bArr2 = new byte[i];
        if (i >= 0) {
            System.arraycopy(bArr, 0, bArr2, 0, i);
        }
        new String(bArr2);
    }

    // Frame layout: ':' address type length payload checksum CR LF, 16-bit fields little-endian
    public final byte[] buildFrame(int i, byte[] bArr) {
        // A null payload is sent as length 0. The frame holds 1 start byte, 6 header bytes, the
        // payload, 2 checksum bytes and CR LF, hence length plus 11.
        int length = bArr != null ? bArr.length : 0;
        byte[] bArr2 = new byte[length + 11];
        bArr2[0] = 58;
        writeShortLE(this.address, 1, bArr2);
        writeShortLE(i, 3, bArr2);
        writeShortLE(length, 5, bArr2);
        if (bArr != null) {
            System.arraycopy(bArr, 0, bArr2, 7, length);
        }
        // Checksum is the sum of the three header values and every payload byte, and only its low
        // 16 bits are written. With address 1, type 9 and payload {0x10,0x20}, the sum is
        // 1+9+2+16+32=60, stored at offsets 9 and 10 as 0x3C 0x00.
        int i2 = (i & 65535) + (this.address & 65535) + (length & 65535);
        if (bArr != null) {
            for (int i3 = 0; i3 < length; i3++) {
                i2 += bArr[i3] & 255;
            }
        }
        writeShortLE(i2, length + 7, bArr2);
        bArr2[length + 9] = 13;
        bArr2[length + 10] = 10;
        return bArr2;
    }

    /**
     * States 0-1, 2-3 and 4-5 collect the low and high bytes of the address, type and length
     * fields. State 6 collects the payload and state 8 checks the checksum. State 9 waits for ':'.
     */
    public final void feed(byte[] bArr) {
        for (byte b : bArr) {
            int i = this.parseState;
            byte[] bArr2 = this.dataBuffer;
            byte[] bArr3 = this.shortBuffer;
            // Starts at 4 so the type-9 vectors are read right after the payload's 4-byte
            // timestamp.
            int i2 = 4;
            switch (i) {
                case 0:
                    bArr3[0] = b;
                    this.parseState = 1;
                    break;
                case 1:
                    bArr3[1] = b;
                    // The frame's address goes both into the checksum and into the address that
                    // later outgoing frames will carry.
                    int iReadUnsignedShortLE = readUnsignedShortLE(bArr3);
                    this.deviceId = iReadUnsignedShortLE;
                    this.address = iReadUnsignedShortLE;
                    this.parseState = 2;
                    break;
                case 2:
                    bArr3[0] = b;
                    this.parseState = 3;
                    break;
                case 3:
                    bArr3[1] = b;
                    this.messageType = readUnsignedShortLE(bArr3);
                    this.parseState = 4;
                    break;
                case 4:
                    bArr3[0] = b;
                    this.parseState = 5;
                    break;
                case 5:
                    bArr3[1] = b;
                    this.payloadLength = readUnsignedShortLE(bArr3);
                    this.parseState = 6;
                    // Resets the write position so each frame's payload starts at dataBuffer[0].
                    this.payloadPos = 0;
                    break;
                case 6:
                    int i3 = this.payloadPos;
                    int i4 = this.payloadLength;
                    // Once every payload byte is stored, the current byte is the checksum's low
                    // byte, so the expected sum is computed here first. With a zero-length
                    // payload, the first byte in this state is already that low byte.
                    if (i3 == i4) {
                        int i5 = (this.deviceId & 65535) + (this.messageType & 65535) + (i4 & 65535);
                        // Also stops at 512 because no more bytes were stored.
                        for (int i6 = 0; i6 < this.payloadLength && i6 < 512; i6++) {
                            i5 += bArr2[i6] & 255;
                        }
                        this.checksum = i5;
                        bArr3[0] = b;
                        this.parseState = 8;
                        break;
                    } else {
                        if (i3 < 512) {
                            bArr2[i3] = b;
                            this.payloadPos = i3 + 1;
                            break;
                        }
                        this.parseState = 8;
                    }
                    break;
                case 8:
                    bArr3[1] = b;
                    // Cuts the running sum to 16 bits to match the two-byte field; for example,
                    // 70000 becomes 4464.
                    this.checksum &= 65535;
                    // A mismatched checksum drops the frame without any effect. Either way,
                    // parsing returns to state 9 and waits for the next ':'.
                    if (readUnsignedShortLE(bArr3) == this.checksum) {
                        switch (this.messageType) {
                            case 0:
                            case 1:
                            case 96:
                            case 97:
                                this.sensorValid = false;
                                break;
                            case 4:
                                readIntLE(0, bArr2);
                                break;
                            case 9:
                                // The first four payload bytes count in steps of 0.0025, so a raw
                                // 400 becomes a timestamp of 1.0.
                                float intLE = readIntLE(0, bArr2) * 0.0025f;
                                ImuData imuData = this.imuData;
                                imuData.timestamp = intLE;
                                for (int i7 = 0; i7 < 3; i7++) {
                                    // Gyro values come from payload bytes 4 to 9 as signed
                                    // thousandths and are multiplied by 57.2958 (degrees per
                                    // radian); for example, raw -1000 gives -57.2958.
                                    imuData.gyro[i7] = (((float) readShortLE(i2, bArr2)) / 1000.0f) * 57.2958f;
                                    i2 += 2;
                                }
                                for (int i8 = 0; i8 < 3; i8++) {
                                    // Accelerometer values come from bytes 10 to 15 as signed
                                    // thousandths.
                                    imuData.accel[i8] = ((float) readShortLE(i2, bArr2)) / 1000.0f;
                                    i2 += 2;
                                }
                                for (int i9 = 0; i9 < 3; i9++) {
                                    // Magnetometer values come from bytes 16 to 21 as signed
                                    // hundredths.
                                    imuData.magnetometer[i9] = ((float) readShortLE(i2, bArr2)) / 100.0f;
                                    i2 += 2;
                                }
                                this.imuReady = true;
                                break;
                            case 21:
                                // A type-21 frame sets the outgoing address to its 32-bit payload
                                // value, overriding the address copied from the header.
                                this.address = readIntLE(0, bArr2);
                                break;
                            case 26:
                            case 32:
                            case 34:
                            case 42:
                            case 44:
                            case 61:
                                readIntLE(0, bArr2);
                                break;
                            case 47:
                                readIntLE(8, bArr2);
                                readIntLE(4, bArr2);
                                readIntLE(0, bArr2);
                                break;
                            case 87:
                            case 88:
                            case 99:
                                readFloatLE(bArr2);
                                break;
                            case 89:
                                readIntLE(0, bArr2);
                                break;
                            case 90:
                                readAscii(24, bArr2);
                                break;
                            case 91:
                            case 92:
                                readAscii(16, bArr2);
                                break;
                        }
                    }
                    this.parseState = 9;
                    break;
                case 9:
                    // 58 is ':', the only byte that starts a new frame.
                    if (b == 58) {
                        this.parseState = 0;
                    }
                    break;
                // Any other state, including the unused 7, falls back to waiting for a start
                // marker.
                default:
                    this.parseState = 9;
                    break;
            }
        }
    }
}
