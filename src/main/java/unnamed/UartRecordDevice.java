/*
 * Turns notification bytes from one Bluetooth characteristic into records. onDataReceived buffers
 * the bytes, cuts out frames that start with 0xB562 and checks a two-byte running checksum. It
 * passes frames of type 0xFF/0x01 to parseRecord, which builds up to three BinaryRecordBuffers for
 * the channel indexes found in the constructor and hands each to onSend. sampleCount is shared by
 * both methods and cleared by reset.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

// 外部记录仪设备（UART 串口）
public final class UartRecordDevice extends BaseDevice {

    /**
     * A frame may span several notifications, so bytes stay here until a whole frame is present.
     */
    public final ByteLineBuffer buffer;
    /**
     * Counts valid fixes since the last reset; parseRecord calls markComplete on the kind 2 and 3
     * records until it reaches 25.
     */
    public int sampleCount;
    /**
     * When set, the battery value is written with tag 46.
     */
    public final boolean hasExtras;
    /**
     * A single calendar reused for every record; parseRecord clears it before setting the fields.
     */
    public final GregorianCalendar utcCalendar;
    /**
     * Integer.MAX_VALUE means no channel of that kind, which skips the kind 2 and kind 3 records.
     */
    public int type1Index, type2Index, type3Index;

    // 构造函数，初始化串口设备，配置服务与特征
    public UartRecordDevice(ExpertDevice device, AppContainer appContainer, File localLog, boolean isLogging) {
        super(device, appContainer, localLog, isLogging);
        this.buffer = new ByteLineBuffer(1024);

        // 配置 UART 服务及其两个特征
        appContainer.taskQueue.getClass();
        UuidKey serviceUuid = ValueHolder.parseUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        addCharacteristic(0, serviceUuid, "6e400002-b5a3-f393-e0a9-e50e24dcca9e", 0);
        // onDataReceived accepts notifications only from index 1, the characteristic registered here.
        addCharacteristic(1, serviceUuid, "6e400003-b5a3-f393-e0a9-e50e24dcca9e", 2);

        // 统计采样数量
        this.sampleCount = 0;
        // 判断设备是否携带额外字段
        this.hasExtras = device.entry.settings.type != 0x7F;
        // 创建UTC时间格式化日历对象
        this.utcCalendar = new GregorianCalendar();
        this.utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        this.type1Index = Integer.MAX_VALUE;
        this.type2Index = Integer.MAX_VALUE;
        this.type3Index = Integer.MAX_VALUE;
        ArrayList<Tracker> channels = device.channels;
        int size = channels.size();
        // If several channels share a kind, the last one wins.
        for (int i = 0; i < size; i++) {
            DeviceSelector2 def = channels.get(i).bounds;
            int index = def.index;
            switch (def.kind) {
                case 1:
                    this.type1Index = index;
                    break;
                case 2:
                    this.type2Index = index;
                    break;
                case 3:
                    this.type3Index = index;
                    break;
            }
        }

        this.interval = 500;
    }

    // 连接就绪，该设备不处理此事件
    @Override
    public final void onConnected() {
    }

    // 接收蓝牙特征值的数据通知
    @Override
    public final void onDataReceived(int charIndex, byte[] data) {
        // The whole parse runs under this object's lock, so concurrent notifications are processed
        // one at a time.
        synchronized (this) {
            // 该记录仪仅在索引1的特征上接收数据
            if (charIndex == 1 && data != null) {
                ByteLineBuffer buffer = this.buffer;
                // The loop below consumes whole frames and returns when less than a frame remains,
                // leaving those bytes for the next notification.
                buffer.append(0, data.length, data);
                byte[] crfArray;
                while (true) {
                    // 至少需要2字节才能检查起始字节
                    buffer = this.buffer;
                    if (buffer.length < 2) {
                        return;
                    }
                    // Offsets below are read from index 0 of data, which depends on compact
                    // bringing the unread bytes to the front.
                    buffer.compact();
                    crfArray = buffer.data;
                    // 检查帧起始标记 0xB562
                    int val = ByteUtils.readUInt16BigEndian(0, crfArray);
                    if (val != 0xB562) {
                        // Not a sync word: dropping one byte resynchronises on the next position.
                        buffer.skip(1);
                    } else {
                        // 检查是否至少有头部长度（6字节）可供读取
                        if (buffer.length < 6) {
                            return;
                        }
                        // 读取有效载荷长度（偏移4，16位）
                        int payloadLength = ByteUtils.readUInt16(4, crfArray);
                        // A frame is 2 sync bytes, 2 type bytes, 2 length bytes, the payload and 2
                        // checksum bytes; for example, a payload of 92 gives 100 bytes.
                        int totalFrameLength = payloadLength + 8;
                        // 检查完整帧是否已缓冲
                        if (buffer.length < totalFrameLength) {
                            return;
                        }
                        // 计算校验和（从偏移2到 payload + 6）
                        int ckA = 0, ckB = 0;
                        // Running sum over offsets 2 to payloadLength + 5; for bytes 01 02, ckA
                        // goes 1 then 3 and ckB goes 1 then 4. Bytes are added signed, but only
                        // the low 8 bits of each sum are compared, so the sign does not change the
                        // result.
                        for (int i = 2; i < payloadLength + 6; i++) {
                            byte b = crfArray[i];
                            ckA = ckA + b;
                            ckB = ckB + ckA;
                        }
                        byte checkA = (byte) ckA;
                        byte checkB = (byte) ckB;
                        if (crfArray[payloadLength + 6] != checkA || crfArray[payloadLength + 7] != checkB) {
                            // 校验失败，丢弃一个字节后重试
                            buffer.skip(1);
                        } else {
                            // 从帧中提取数据类型和记录类型
                            int dataType = crfArray[2] & 0xFF;
                            int recordType = crfArray[3] & 0xFF;
                            // 处理类型 0xFF / 0x01 的记录
                            if (dataType == 0xFF && recordType == 1) {
                                parseRecord(payloadLength, crfArray);
                            }
                            // 跳过已处理的帧
                            buffer.skip(totalFrameLength);
                        }
                    }
                }
            }
        }
    }

    // 解析GPS记录，提取并发送各类数据
    public final void parseRecord(int length, byte[] data) {
        // 校验数据帧长度
        if (length < 80) {
            // length is the payload length, while the offsets below count from the frame start. A
            // payload of 80 gives an 88-byte frame, which covers the last read at bytes 84 and 85.
            return;
        }

        // 提取日期时间字段
        int year = ByteUtils.readUInt16(10, data);
        int month = data[12] & 0xFF;
        int day = data[13] & 0xFF;
        int hour = data[14] & 0xFF;
        int minute = data[15] & 0xFF;
        int second = data[16] & 0xFF;
        // 偏移22处为4字节纳秒值
        int millisecond = ByteUtils.readInt32(22, data);

        int satellites = data[26] & 0xFF;
        byte status  = data[27];
        byte status2 = data[28];
        int posType = data[29] & 0xFF;
        int longitude = ByteUtils.readInt32(30, data);
        int latitude = ByteUtils.readInt32(34, data);
        int groundSpeed = ByteUtils.readInt32(42, data);
        double altitude = (double) ByteUtils.readValue(data, 46, 4, false);
        int heading = ByteUtils.readInt32(54, data);
        double hdop = (double) ByteUtils.readInt32(58, data);

        double battery, accelX, accelY, accelZ, gyroX, gyroY, gyroZ;
        // Only the low 7 bits of byte 73 are kept.
        battery = (double) (data[73] & 0x7F);

        accelX = (double) ByteUtils.readShort(74, data);
        accelY = (double) ByteUtils.readShort(76, data);
        accelZ = (double) ByteUtils.readShort(78, data);
        gyroX = (double) ByteUtils.readShort(80, data);
        gyroY = (double) ByteUtils.readShort(82, data);
        gyroZ = (double) ByteUtils.readShort(84, data);

        Calendar calendar = this.utcCalendar;
        calendar.clear();
        // Calendar field 1 is YEAR, 2 is MONTH (0-based, hence month - 1) and 5 is DAY_OF_MONTH.
        calendar.set(1, year);
        calendar.set(2, month - 1);
        calendar.set(5, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Nanoseconds are converted to milliseconds, so 500000000 / 1000000 = 500.
        calendar.set(Calendar.MILLISECOND, millisecond / 1000000);
        calendar.set(Calendar.ZONE_OFFSET, 0);
        // 获得时间戳
        long timestamp = calendar.getTimeInMillis();

        // 判断GPS定位有效性：偏移26的值大于0且有效标志位为1
        boolean fixValid = (satellites > 0 && (status & 1) == 1);
        if (fixValid) {
            this.sampleCount++;
        }

        // 发送Type-1 GPS数据
        BinaryRecordBuffer recordBuffer = new BinaryRecordBuffer();
        recordBuffer.setVersion(1);
        recordBuffer.putInt(0, this.type1Index);
        // The time sample is raised only from the 25th valid fix on; before that, or on an invalid
        // fix, markComplete is called on the record.
        if (fixValid && this.sampleCount >= 25) {
            onTimeSample(TimeUtils.toClockTime(timestamp), timestamp);
        } else {
            recordBuffer.markComplete();
        }
        recordBuffer.writeLong(1, timestamp);
        // Degrees × 1e7 are rescaled to degrees × 6e6; for example, 515000000 becomes 51.5 and
        // then 309000000. Latitude is written first.
        recordBuffer.writePair(
                TimeUtil.round((((double) latitude) / 1.0E7d) * 6.0E6d),
                TimeUtil.round((((double) longitude) / 1.0E7d) * 6.0E6d));
        // Raw values are divided down; for example, a heading of 12345 is written as 12.345.
        recordBuffer.writeFixedDouble(((double) heading) / 1000.0d, 4);
        recordBuffer.writeFixedDouble(((double) groundSpeed) / 1000.0d, 5);
        recordBuffer.writeFixedDouble(hdop / 100000.0d, 6);
        // Without a fix, altitude is written as NaN and the satellite count as 0.
        double validAltitude = fixValid ? altitude / 1000.0d : Double.NaN;
        recordBuffer.writeFixedDouble(validAltitude, 30007);
        recordBuffer.writeInt(30002, posType);
        if (!fixValid) {
            satellites = 0;
        }
        recordBuffer.writeInt(30003, satellites);
        if (this.hasExtras) {
            recordBuffer.writeFixedDouble(battery, 46);
        }
        onSend(recordBuffer);

        // 发送Type-2 加速度计数据
        int accelIndex = this.type2Index;
        if (accelIndex != Integer.MAX_VALUE) {
            recordBuffer = new BinaryRecordBuffer();
            recordBuffer.setVersion(2);
            recordBuffer.putInt(0, accelIndex);
            // The 25-fix threshold here ignores whether the current fix is valid.
            if (this.sampleCount < 25) {
                recordBuffer.markComplete();
            }
            recordBuffer.writeLong(1, timestamp);
            // The raw value is divided by 1000 and multiplied by standard gravity, so 1000 becomes
            // 9.80665.
            recordBuffer.writeFixedDouble((accelX / 1000.0d) * 9.80665d, 9);
            recordBuffer.writeFixedDouble((accelY / 1000.0d) * 9.80665d, 10);
            recordBuffer.writeFixedDouble((accelZ / 1000.0d) * 9.80665d, 11);
            onSend(recordBuffer);
        }

        // 发送Type-3 陀螺仪数据
        int gyroIndex = this.type3Index;
        if (gyroIndex != Integer.MAX_VALUE) {
            recordBuffer = new BinaryRecordBuffer();
            recordBuffer.setVersion(3);
            recordBuffer.putInt(0, gyroIndex);
            if (this.sampleCount < 25) {
                recordBuffer.markComplete();
            }
            recordBuffer.writeLong(1, timestamp);
            // The raw value is divided by 100, so 250 becomes 2.5.
            recordBuffer.writeFixedDouble(gyroX / 100.0d, 12);
            recordBuffer.writeFixedDouble(gyroY / 100.0d, 13);
            recordBuffer.writeFixedDouble(gyroZ / 100.0d, 14);
            onSend(recordBuffer);
        }
    }

    // 重置设备状态，清空缓冲区并重置采样计数
    @Override
    public final void reset() {
        // Clearing the buffer drops any partial frame, and zeroing sampleCount restarts the 25-fix
        // wait.
        super.reset();
        this.buffer.reset();
        this.sampleCount = 0;
    }
}
