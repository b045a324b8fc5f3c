/*
 * Reads a device over four characteristics: bytes arriving on slot 1 are gathered into framed,
 * checksummed messages, position frames are decoded into BinaryRecordBuffer records handed to
 * onSend, and slots 2 and 3 store a payload or a battery value. Connection, write, stop and slot 2
 * callbacks each cancel and then post one of the StateRunnable operations on the shared scheduler.
 * Parsing state lives in fields that reset() clears, and the constructor calls reset() last.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class WearableDevice extends BaseDevice {

    /**
     * onDataReceived compares bytes 4 through size+7 of a class 6, id 0x8B frame (length field,
     * payload and both check bytes) against the first size+4 bytes of this 40-byte table.
     */
    public static final byte[] HEADER_PATTERN = {
        36, 0, 1, 4, 0, 0, 1, 0,
	-92, 64, 0, -80, 113, 11, 3, 0,
	-92, 64, 0, -80, 113, 11, 5, 0,
	-92, 64, 0, -80, 113, 11, 10, 0,
	-92, 64, 0, -40, -72, 5, 118, -127
    };

    public static final byte[] CMD_FETCH_DATA = {
        -75, 98, 6, -117, 20, 0, 0, 4, 0, 0,
	1, 0, -92, 64, 3, 0, -92, 64,
	5, 0, -92, 64, 10, 0, -92, 64,
	76, 21
    };

    public static final byte[] CMD_SET_TIME = {
        -75, 98, 6, 65, 44, 0, 4, 1, -92, 32,
	39, -41, 111, 109, 40, -17, 18, 5, 1, 0,
	-92, 64, 0, -80, 113, 11, 3, 0, -92, 64,
	0, -80, 113, 11, 5, 0, -92, 64, 0, -80, 113, 11,
        10, 0, -92, 64, 0, -40, -72, 5,
	0, -96
    };

    public static final byte[] CMD_GET_INFO = {
        -75, 98, 6, -118, 34, 0, 0, 3, 0, 0,
	31, 0, 49, 16, 1, 33, 0, 49, 16, 1, 13,
	0, 49, 16, 0, 15, 0, 49, 16, 1, 34, 0,
	49, 16, 1, 37, 0, 49, 16, 1, -29, 76
    };

    public static final byte[] CMD_REQUEST_ACK = {
        -75, 98, 6, -117, 8, 0, 0, 0, 0, 0, 1,
	0, 33, 48, -21, 7
    };

    public static final byte[] CMD_STOP = {
        -75, 98, 6, -118, 10, 0, 0, 3, 0, 0,
	1, 0, 33, 48, 40, 0, 23, 83
    };

    /**
     * Keeps slot 1 bytes across notifications until a whole frame is present, since a frame may
     * arrive split over several calls.
     */
    public final ByteLineBuffer receiveBuffer = new ByteLineBuffer(1024);

    public final StateRunnable configOp;

    public final StateRunnable statusOp;

    public final StateRunnable dataOp;

    public final StateRunnable resetOp;

    public final GregorianCalendar calendar;


    /**
     * Counts primary position frames since the last reset; from the 25th onward, records are no
     * longer marked complete and they feed onTimeSample.
     */
    public int recordCount = 0;

    /**
     * Written into every position record under key 0, and stays Integer.MAX_VALUE when no channel
     * has bounds type 1.
     */
    public int firstRecordId = Integer.MAX_VALUE;

    public boolean headerVerified = false;


    public byte[] notifyPayload;

    public byte[] rawBuffer;

    public int sessionStep = 1;

    public int syncStage = 1;

    /**
     * Signed second byte of the last slot 3 notification, copied into each position record under
     * key 46.
     */
    public double batteryLevel = 0.0d;


    public WearableDevice(ExpertDevice expert, AppContainer config, File spec, boolean parent) {
	super(expert, config, spec, parent);
	this.addCharacteristic(0, expert.decoder, "0000fd01-0000-1000-8000-00805f9b34fb", 0);
	this.addCharacteristic(1, expert.decoder, "0000fd02-0000-1000-8000-00805f9b34fb", 0);
	this.addCharacteristic(2, expert.decoder, "0000fd03-0000-1000-8000-00805f9b34fb", 0);
	this.addCharacteristic(3, expert.decoder, "0000fd04-0000-1000-8000-00805f9b34fb", 5);
	this.configOp = new StateRunnable(this, 1);
	this.statusOp = new StateRunnable(this, 0);
	this.dataOp = new StateRunnable(this, 2);
	this.resetOp = new StateRunnable(this, 3);
	this.calendar = new GregorianCalendar();
	this.calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

	// the last channel of type 1 wins
	ArrayList<Tracker> ch = expert.channels;
        for (int i = 0, size = ch.size(); i < size ; i++) {
	    DeviceSelector2 bounds = ch.get(i).bounds;
	    if (bounds.type != 1)
		continue;
	    firstRecordId = bounds.id;
	}

	interval = 500;

	setTimeouts(30000L, 30000L);

	// Called last, so a new device starts from the same timeouts and parse state that any later
	// reset gives.
	reset();
    }


    @Override
    public void onConnected() {
	synchronized (this) {
	    this.scheduler.cancel(this.statusOp);
	    this.scheduler.post(this.statusOp);
	}
    }

    @Override
    public void onStop() {
	this.scheduler.cancel(this.configOp);
	this.scheduler.post(this.configOp);
    }

    @Override
    public void onWritten(int key) {
	synchronized (this) {
	    // Only write keys 2 and 0 reschedule an operation; other keys are ignored.
	    if (key == 2) {
		this.scheduler.cancel(this.configOp);
		this.scheduler.post(this.configOp);
	    } else if (key == 0) {
		this.scheduler.cancel(this.statusOp);
		this.scheduler.post(this.statusOp);
	    }
	}
    }

    @Override
    public void onDataReceived(int slot, byte[] wire) {
	synchronized (this) {
	    if (slot == 1 && wire != null) {
		this.receiveBuffer.append(0, wire.length, wire);
		for(;;) {
		    if (this.receiveBuffer.length < 2)
			return;
		    // The reads below index from 0, so unread bytes must first be moved to the front of
		    // data.
		    this.receiveBuffer.compact();
		    byte[] view = this.receiveBuffer.data;
		    int header = ByteUtils.readUInt16BE(0, view);
		    // frames start with the sync bytes 0xB5 0x62
		    if (!(header == 0xB562))
			this.receiveBuffer.skip(1);
		    else if (this.receiveBuffer.length < 6)
			return;
		    else {
			// Length is little-endian at offset 4; a frame adds 2 sync, 2 class/id, 2 length and 2
			// check bytes around the payload, so size 92 gives total 100.
			int size = ByteUtils.readUInt16LE(4, view);
			int total = size + 8;
			if (this.receiveBuffer.length < total)
			    return;
			// two running byte sums over class, id, length and payload
			byte aq = 0;
			byte bq = 0;
			int cnt = size + 6;
			// The sums cover offsets 2 through size+5 and must equal bytes size+6 and size+7; byte
			// addition wraps, and the comparison is done in that wrapped form.
			for (int i = 2; i < cnt; i++) {
			    aq += view[i];
			    bq += aq;
			}
			if ((view[cnt] == aq) && (view[size + 7] == bq)) {
			    byte bVar2 = view[2];
			    byte bVar3 = view[3];
			    int selector = 0xFF & (int)bVar2;
			    int action = 0xFF & (int)bVar3;
			    if ((1 == selector) && (7 == action))
				this.handlePositionFrame(size, view);
			    else if ((6 == selector) && (0x8B == action)) {
				byte[] hp = HEADER_PATTERN;
				int cq = size + 4;
				// Compares only frames whose size+4 fits the 40-byte pattern, that is payloads of
				// at most 36 bytes.
				if ((cq >= 0) && (total <= view.length) && (cq <= HEADER_PATTERN.length)) {
				    boolean p = true;
				    for (int i = 0; i < cq; i++) {
					if (view[i + 4] == hp[i])
					    continue;
					p = false;
					break;
				    }
				    if (p)
					this.headerVerified = true;
				}
			    }
			    // A frame that passes the checksum is consumed whole, whatever its type; a failed
			    // checksum drops one byte, so the scan can find a sync pair inside the rejected
			    // bytes.
			    this.receiveBuffer.skip(total);
			}
			else
			    this.receiveBuffer.skip(1);
		    }
		}
	    }
	    else if (slot == 3 && wire != null && wire.length >= 2) {
		this.batteryLevel = (double)wire[1];
	    }
	    else if (slot == 2) {
		this.notifyPayload = wire;
		this.scheduler.cancel(this.configOp);
		this.scheduler.post(this.configOp);
	    }
	}
    }

    /**
     * Offsets count from the sync bytes, because the whole frame is passed: the payload starts at
     * 6 and the year at 10. Payloads under 80 bytes are dropped, which covers the last read,
     * ending at 74.
     */
    public void handlePositionFrame(int length, byte[] src) {
	if (length < 80) {
	    return;
	}
	int year = ByteUtils.readUInt16LE(10, src);
	int month = 0xFF & src[12];
	int day = 0xFF & src[13];
	int hour = 0xFF & src[14];
	int minute = 0xFF & src[15];
	int second = 0xFF & src[16];
	int nanos = ByteUtils.readInt32LE(22, src);
	int satMode = 0xFF & src[26];
	byte valid = src[27];
	int gnssFix = 0xFF & src[29];
	int lonRaw = ByteUtils.readInt32LE(30, src);
	int latRaw = ByteUtils.readInt32LE(34, src);
	int hAcc = ByteUtils.readInt32LE(42, src);
	double altRaw = ByteUtils.readInt(src, 46, 4, false);
	int vx = ByteUtils.readInt32LE(54, src);
	int vy = ByteUtils.readInt32LE(58, src);
	int vz = ByteUtils.readInt32LE(62, src);
	int heading = ByteUtils.readInt32LE(70, src);
	// clear() drops the previous frame's fields; with the UTC zone and ZONE_OFFSET set to 0, the
	// date is taken as UTC, and month is zero-based, hence month - 1.
	this.calendar.clear();
	this.calendar.set(1, year);
	this.calendar.set(2, month - 1);
	this.calendar.set(5, day);
	this.calendar.set(11, hour);
	this.calendar.set(12, minute);
	this.calendar.set(13, second);
	// Integer division turns the nanosecond field into milliseconds, for example 123456789 becomes
	// 123.
	this.calendar.set(14, nanos / 1_000_000);
	this.calendar.set(15, 0);
	long timeMs = this.calendar.getTimeInMillis();
	// A raw value of 515000000 gives 51.5.
	double latitude = (double)latRaw / 1.0E7d;
	double longitude = (double)lonRaw / 1.0E7d;

	// Magnitude of the three readings scaled by 1/1000, for example 3000, 4000 and 0 give 5.0.
	double gs = Math.sqrt(
	    (double)vz * (double)vz + 
	    ((double)vy * (double)vy + (double)vx * (double)vx)) / 1000.0d;
	double speed = (double)hAcc / 1000.0d;
	double hdg = (double)heading / 100000.0d;

	double vaz = (double)satMode;
	// Needs the low bit of byte 27 set and a nonzero byte 26.
	boolean primary = (valid & 1) == 1 && vaz > 0.0d;
	if (primary) {
            this.recordCount++;
	}

	BinaryRecordBuffer buffer = new BinaryRecordBuffer();
	buffer.setVersion(1);
	buffer.putInt(0, this.firstRecordId);

	// After 24 primary frames, the 25th makes recordCount 25 and takes the else branch;
	// non-primary frames are always marked complete.
	if (!primary || this.recordCount < 25) {
	    buffer.markComplete();
        } else {
	    this.onTimeSample(TimeUtils.toClockTime(timeMs), timeMs);
        }

	buffer.writeLong(1, timeMs);
	// Both coordinates are scaled by 6e6 and rounded, so 51.5 becomes 309000000.
	buffer.writePair(MathUtils.round(latitude * 6e6d), MathUtils.round(longitude * 6e6d));
	buffer.writeDouble(gs, 4);
	buffer.writeDouble(speed, 5);
	buffer.writeDouble(hdg, 6);
	// Non-primary frames carry NaN here and 0 under key 30003.
	buffer.writeDouble(primary ? altRaw / 1000.0d : Double.NaN, 30007);
	buffer.writeInt(30002, gnssFix);
	buffer.writeInt(30003, primary ? satMode : 0);
	buffer.writeDouble(this.batteryLevel, 46);

	this.onSend(buffer);
    }

    @Override
    public void reset() {
        super.reset();
	this.receiveBuffer.reset();
	// Restarts the 25-frame count before records go back to onTimeSample.
	this.recordCount = 0;
	this.batteryLevel = 0.0d;
	this.sessionStep = 1;
	this.syncStage = 1;
	this.headerVerified = false;
	this.scheduler.cancel(this.resetOp);
	this.setTimeouts(30000L, 30000L);
    }

    @Override
    public void onDisconnect() {
	super.onDisconnect();
	this.scheduler.cancel(this.configOp);
	this.scheduler.cancel(this.statusOp);
	this.scheduler.cancel(this.dataOp);
    }

}
