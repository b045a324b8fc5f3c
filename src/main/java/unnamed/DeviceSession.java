/*
 * Turns notifications from a connected device into BinaryRecordBuffer records passed to onSend,
 * and answers the device's control messages through send(4, ...). The constructor registers
 * characteristics for each enabled protocol type and picks the channel indexes that records are
 * addressed to. onDataReceived routes each packet by characteristic index. A stored header packet
 * is combined with GPS packets to build an absolute UTC time. A GPS fix with nonzero quality sets
 * startTime, and measurement packets are stamped with time elapsed since then. Measurements are
 * either forwarded raw or run through the equations that dispatchEvent compiles into
 * equationsById. Most methods synchronize on this to guard that shared state.
 */
package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public final class DeviceSession extends BaseDevice {

    public final EquationFactory equationFactory;
    /**
     * Single shared variable named raw. Before solving equations, onDataReceived loads each
     * measurement's data bytes into it, so every equation for that id is solved against the same
     * input.
     */
    public final BinaryWriter rawVariable;
    // Channels defined by the device, keyed by id
    public final ChannelRegistry cache;
    /**
     * Maps a channel id (Integer) to a List of ConverterPair. An id can map to an empty list when
     * the channel's expression was empty or failed to compile.
     */
    public final HashMap equationsById;
    /**
     * Posted by reset and startStream and cancelled by onDisconnect.
     */
    public final DispatchRunnable3 refreshTask;
    /**
     * Long.MAX_VALUE means no time base yet. While it holds, measurements are sent with elapsed
     * set to Long.MAX_VALUE.
     */
    public long startTime;
    public final TimeZone utcZone;
    public final GregorianCalendar calendar;
    /**
     * Null until a header packet arrives, and reset to null on disconnect. GPS decoding uses it
     * only when it is exactly 3 bytes long.
     */
    public byte[] header;
    /**
     * Index for GPS records, taken from a channel whose selector type is 1.
     */
    public int primaryIndex;
    /**
     * Index for measurement records, taken from a channel whose selector type is 12.
     */
    public int secondaryIndex;

    public DeviceSession(ExpertDevice provider, AppContainer app, File parent, boolean readOnly) {
        super(provider, app, parent, readOnly);
        this.equationFactory = ((JavaNativeApiFactory) app.components.nativeFactory).createEquationFactory();
        ObdChannel.validate(this.equationFactory);
        this.rawVariable = this.equationFactory.createVariable("raw");
        this.cache = new ChannelRegistry(this);
        this.equationsById = new HashMap();
        this.refreshTask = new DispatchRunnable3(this, 13);

        UuidKey svcUuid = provider.decoder;
        ConnectionSettings opts = provider.entry.settings;

        // Register the characteristics of each enabled option
        if (opts.protocolTypes.contains(4)) {
            // The first argument is the index later passed to onDataReceived as msgType: 0
            // measurement, 2 GPS, 3 header, 4 control. Renumbering here requires the same change
            // in those switch cases.
            addCharacteristic(0, svcUuid, "00000001-0000-1000-8000-00805f9b34fb", 3);
            addCharacteristic(1, svcUuid, "00000002-0000-1000-8000-00805f9b34fb", 0);
        }
        // Each enabled protocol type adds its own pair, so several pairs can be registered
        // together.
        if (opts.protocolTypes.contains(5)) {
            addCharacteristic(2, svcUuid, "00000003-0000-1000-8000-00805f9b34fb", 3);
            addCharacteristic(3, svcUuid, "00000004-0000-1000-8000-00805f9b34fb", 1);
        }
        if (opts.protocolTypes.contains(6)) {
            addCharacteristic(4, svcUuid, "00000005-0000-1000-8000-00805f9b34fb", 20);
            addCharacteristic(5, svcUuid, "00000006-0000-1000-8000-00805f9b34fb", 4);
        }

        this.startTime = Long.MAX_VALUE;
        this.calendar = new GregorianCalendar();
        this.utcZone = TimeZone.getTimeZone("UTC");
        // Integer.MAX_VALUE stays in place when no channel of the matching type exists.
        this.primaryIndex = Integer.MAX_VALUE;
        this.secondaryIndex = Integer.MAX_VALUE;

        // Channels of other selector types are ignored. If several channels share a type, the last
        // one iterated wins.
        Iterator chIter = provider.channels.iterator();
        while (chIter.hasNext()) {
            Object chObj = chIter.next();
            Tracker ch = (Tracker) chObj;
            DeviceSelector2 sel = ch.bounds;
            int chIndex = sel.index;
            switch (sel.type) {
                case 1:
                    this.primaryIndex = chIndex;
                    break;
                case 12:
                    this.secondaryIndex = chIndex;
                    break;
            }
        }
    }

    /**
     * Handles a notification received on one of the registered characteristics.
     *
     * @param msgType index of the characteristic the data came from
     * @param payload the received bytes
     */
    @Override
    public final void onDataReceived(int msgType, byte[] payload) {
        synchronized (this) {
            // A null payload is dropped for every message type.
            if (payload == null) return;

            switch (msgType) {
                case 0: // measurement data
                    // The first four bytes carry the id and data starts at offset 4. A valid
                    // packet is therefore 5 to 20 bytes, holding 1 to 16 data bytes.
                    if (payload.length > 4 && payload.length <= 20) {
                        int varId = ByteCodec.readId(0, payload);
                        long elapsed = Long.MAX_VALUE;

                        // startTime is set either by a GPS fix with nonzero quality or by
                        // setStartTime.
                        if (this.startTime != Long.MAX_VALUE) {
                            long now = System.nanoTime();
                            elapsed = TimeUtil.elapsed(now, this.startTime);
                        }

                        // An empty map selects raw forwarding. dispatchEvent adds a list for every
                        // type-12 channel, even one without a usable expression, so a single
                        // registration switches raw mode off.
                        if (this.equationsById.isEmpty()) {
                            BinaryRecordBuffer rec = new BinaryRecordBuffer();
                            rec.setVersion(12);
                            rec.putInt(0, this.secondaryIndex);
                            rec.markComplete();
                            rec.writeLong(1, elapsed);
                            rec.writeLong(32700, varId);
                            // Only the data part is written. For example, a 12-byte payload yields
                            // 8 bytes starting at offset 4.
                            rec.writeBlob(32701, 4, payload.length - 4, payload);
                            onSend(rec);
                        } else {
                            // In equation mode, ids that have no list are dropped silently.
                            List eqList = (List) this.equationsById.get(varId);
                            if (eqList != null) {
                                // This is set once per packet, and then every equation is solved
                                // in turn. The synchronized block keeps another packet from
                                // overwriting the variable between solves.
                                this.rawVariable.setBytes(payload, 4, payload.length - 4);
                                Iterator eqIter = eqList.iterator();
                                while (eqIter.hasNext()) {
                                    ConverterPair eq = (ConverterPair) eqIter.next();
                                    double result = eq.first.solveFloat();
                                    ObdChannel ch = eq.second;
                                    int chIndex = ch.index;

                                    // Each equation produces one record, addressed to its own
                                    // channel's index.
                                    BinaryRecordBuffer rec = new BinaryRecordBuffer();
                                    rec.setVersion(12);
                                    rec.putInt(0, this.secondaryIndex);
                                    rec.putInt(4, chIndex);
                                    rec.writeLong(1, elapsed);
                                    rec.writeDouble(result, chIndex);
                                    onSend(rec);
                                }
                            }
                        }
                    }
                    break;

                case 2: { // GPS update
                    // Only packets of exactly 20 bytes are decoded.
                    if (payload.length == 20) {
                        // Bail if header hasn't been parsed yet
                        if (this.header != null && this.header.length == 3) {
                            // The top three bits of byte 0 must match the header's. On a mismatch,
                            // setState(3) is called and the packet is discarded.
                            int dayBits = (payload[0] & 0xFF) >> 5;
                            int headerDay = (this.header[0] & 0xFF) >> 5;
                            if (dayBits != headerDay) {
                                setState(3);
                                break;
                            }

                            // 21-bit time of the fix taken from bytes 0 to 2, alongside a 21-bit
                            // value taken from the header.
                            int msTimePacked = (payload[0] & 0x1F) << 16 | (payload[1] & 0xFF) << 8 | (payload[2] & 0xFF);
                            int hdrPacked = (this.header[0] & 0x1F) << 16 | (this.header[1] & 0xFF) << 8 | (this.header[2] & 0xFF);

                            // Byte 3 holds quality in its top two bits and the satellite count in
                            // its low six.
                            int quality = (payload[3] & 0xFF) >> 6;
                            int satellites = payload[3] & 0x3F;
                            // Layout: latitude at 4, longitude at 8, altitude at 12, speed at 14
                            // and bearing at 16. Bytes 18 and 19 hold the two one-byte maxima.
                            int latRaw = ByteCodec.readInt(4, payload);
                            int lonRaw = ByteCodec.readInt(8, payload);
                            int altRaw = ByteCodec.readShort(12, payload);
                            int speedRaw = ByteCodec.readShort(14, payload);
                            int bearingRaw = ByteCodec.readShort(16, payload);
                            int maxAccel = payload[18] & 0xFF;
                            int maxTurn = payload[19] & 0xFF;

                            // The time counts 2 ms steps: 500 per second and 30000 per minute. For
                            // example, 61234 gives minute 2, second 2 (1234 / 500) and msec 468
                            // (234 * 2).
                            int msec = msTimePacked % 500 * 2;
                            int second = msTimePacked % 30000 / 500;
                            int minute = msTimePacked / 30000;

                            // Each month slot has 744 hours (31 × 24) and each year 8928 (12 ×
                            // 744). The month comes out zero-based, as Calendar.MONTH expects. For
                            // example, 800 gives hour 8, day 3, month index 1 and year offset 0.
                            int hour = hdrPacked % 24;
                            int day = (hdrPacked % 744 / 24) + 1;
                            int month = hdrPacked % 8928 / 744;
                            int year = hdrPacked / 8928 + 2000;

                            // The calendar is reused between packets, so it is cleared first.
                            // Fields 1, 2, 5, 11, 12, 13, 14 and 15 are Calendar's YEAR, MONTH,
                            // DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND and
                            // ZONE_OFFSET, and the offset is fixed at zero.
                            this.calendar.clear();
                            this.calendar.setTimeZone(this.utcZone);
                            this.calendar.set(1, year);
                            this.calendar.set(2, month);
                            this.calendar.set(5, day);
                            this.calendar.set(11, hour);
                            this.calendar.set(12, minute);
                            this.calendar.set(13, second);
                            this.calendar.set(14, msec);
                            this.calendar.set(15, 0);
                            long timeMs = this.calendar.getTimeInMillis();

                            // All-ones values (0xFF, 0xFFFF, Integer.MAX_VALUE) mark a missing
                            // field, which becomes NaN.
                            double accel = maxAccel != 0xFF ? maxAccel / 10.0 : Double.NaN;
                            double turnRate = maxTurn != 0xFF ? maxTurn / 10.0 : Double.NaN;
                            double gyroYaw = bearingRaw != 0xFFFF ? bearingRaw / 100.0 : Double.NaN;
                            double lat = latRaw != Integer.MAX_VALUE ? latRaw / 1.0E7 : Double.NaN;
                            double lon = lonRaw != Integer.MAX_VALUE ? lonRaw / 1.0E7 : Double.NaN;
                            double speedKmh;
                            if (speedRaw != 0xFFFF) {
                                // Bit 15 selects the scale. For example, 0x8064 gives 100 / 10 =
                                // 10.0, while 1234 gives 12.34.
                                speedKmh = (speedRaw & 0x8000) != 0 ? (speedRaw & 0x7FFF) / 10.0 : (double) speedRaw / 100.0;
                            } else {
                                speedKmh = Double.NaN;
                            }
                            double altMetres;
                            if (altRaw != 0xFFFF) {
                                // Bit 15 selects whole units instead of tenths, and the result is
                                // offset by 500. For example, 6000 gives 600 - 500 = 100.
                                altMetres = (altRaw & 0x8000) != 0 ? (double) (altRaw & 0x7FFF) : (double) altRaw / 10.0;
                                altMetres -= 500.0;
                            } else {
                                altMetres = Double.NaN;
                            }
                            // 63 means all six count bits are set, and it is passed on as
                            // Integer.MAX_VALUE.
                            if (satellites == 63) {
                                satellites = Integer.MAX_VALUE;
                            }

                            // Only a fix with nonzero quality moves the time base that measurement
                            // packets use.
                            int quality2 = quality != 0 ? 1 : 0;
                            if (quality2 != 0) {
                                this.startTime = TimeUtil.fromMillis(timeMs);
                                onTimeSample(this.startTime, timeMs);
                            }

                            BinaryRecordBuffer rec = new BinaryRecordBuffer();
                            rec.setVersion(1);
                            rec.putInt(0, this.primaryIndex);
                            // markComplete is called only when quality is zero.
                            if (quality2 == 0) {
                                rec.markComplete();
                            }

                            rec.writeLong(1, timeMs);
                            rec.writePair(TimeUtil.toFixed(lat * 6.0E6), TimeUtil.toFixed(6.0E6 * lon));
                            // Multiplying by 1/3.6 converts km/h to m/s, so 10 km/h becomes about
                            // 2.78.
                            rec.writeFixedDouble(0.2777777777777778 * speedKmh, 4);
                            rec.writeFixedDouble(altMetres, 5);
                            rec.writeFixedDouble(gyroYaw, 6);
                            rec.writeInt(30002, satellites);
                            rec.writeInt(30003, quality);
                            rec.writeFixedDouble(accel, 30004);
                            rec.writeFixedDouble(turnRate, 30005);

                            onSend(rec);
                        }
                    }
                    break;
                }

                case 3: // header
                    // The bytes are copied, so later changes to the caller's array do not alter
                    // the stored header.
                    this.header = Arrays.copyOf(payload, payload.length);
                    break;

                case 4: { // control
                    // An empty control payload is ignored. Each subcommand below also checks its
                    // exact length and ignores anything else without replying.
                    if (payload.length < 1) break;
                    int subCmd = payload[0] & 0xFF;
                    switch (subCmd) {
                        case 0: // reset cache
                            if (payload.length == 1) {
                                this.cache.reset();
                            }
                            break;
                        case 1: // remove channel
                            if (payload.length == 2) {
                                // Control messages carry a one-byte id (0 to 255), unlike the
                                // four-byte id in measurement packets.
                                int varId = payload[1] & 0xFF;
                                ChannelRegistry cache = this.cache;
                                TreeMap vars = cache.channels;
                                java.lang.Object raw = vars.get(varId);
                                Channel chState = (Channel) raw;
                                if (chState != null) {
                                    // The channel's compiled equation is released before its id
                                    // is removed from both the channel map and the pending set.
                                    cache.equations.remove(Integer.valueOf(varId));
                                }
                                vars.remove(Integer.valueOf(varId));
                                cache.pending.remove(Integer.valueOf(varId));
                            }
                            break;
                        case 2:
                        case 3: { // channel definition
                            // At least four bytes are required, so the label is never empty.
                            if (payload.length < 4) break;

                            int varId = payload[1] & 0xFF;
                            int chType = payload[2] & 0xFF;
                            String label = new String(payload, 3, payload.length - 3, StandardCharsets.UTF_8);
                            boolean isEnd = (subCmd == 3);

                            // The reply depends on the class of the resolve result. Classes other
                            // than 0, 2 and 3 get no reply.
                            int ready = PaintFactory.classify(this.cache.resolve(varId, chType, label, isEnd));

                            switch (ready) {
                                case 0: {
                                    // A fresh array leaves resp[0] at zero, so this reply is [0,
                                    // varId].
                                    byte[] resp = new byte[2];
                                    resp[1] = (byte) varId;
                                    send(4, resp);
                                    break;
                                }
                                case 2: {
                                    byte[] resp = new byte[]{1, (byte) varId};
                                    send(4, resp);
                                    break;
                                }
                                case 3: {
                                    EquationException err = this.cache.lastError;
                                    // If no error was recorded, nothing is sent.
                                    if (err != null) {
                                        // The reply is 8 bytes: tag 2, then varId, then the error
                                        // code, line and column as shorts at offsets 2, 4 and 6.
                                        byte[] resp = new byte[8];
                                        resp[0] = 2;
                                        resp[1] = (byte) varId;
                                        ByteCodec.writeShort(2, err.errorCode, resp);
                                        ByteCodec.writeShort(4, err.errorLine, resp);
                                        ByteCodec.writeShort(6, err.errorColumn, resp);
                                        send(4, resp);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        case 4: { // mark all channels stale
                            if (payload.length != 1) break;
                            // Every channel is flagged stale. None are removed.
                            Iterator vIter = this.cache.channels.values().iterator();
                            while (vIter.hasNext()) {
                                java.lang.Object vObj = vIter.next();
                                Channel v = (Channel) vObj;
                                v.stale = true;
                            }
                            break;
                        }
                        case 5: { // mark one channel stale
                            if (payload.length != 2) break;
                            int varId = payload[1] & 0xFF;
                            // An unknown id is ignored.
                            Channel ch = (Channel) this.cache.channels.get(varId);
                            if (ch != null) {
                                ch.stale = true;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onStop() {}

    /**
     * Does nothing unless config.primary is set. With no ids, it sends one 3-byte message: tag 1
     * followed by the short 50. Otherwise it sends [0], then one 7-byte tag-2 message per id
     * holding the short 50 at offset 1 and the id written by writeField from offset 3.
     */
    public final void sendVariableIds() {
        if (this.config.primary) {
            Set ids = this.equationsById.keySet();
            if (ids.isEmpty()) {
                byte[] msg = new byte[3];
                msg[0] = 1;
                ByteCodec.writeShort(1, 50, msg);
                send(1, msg);
            } else {
                byte[] msg = new byte[]{0};
                send(1, msg);

                // HashMap key order is unspecified, so ids go out in no particular order.
                Iterator iter = ids.iterator();
                while (iter.hasNext()) {
                    java.lang.Object idObj = iter.next();
                    int varId = (Integer) idObj;
                    byte[] entry = new byte[7];
                    entry[0] = 2;
                    ByteCodec.writeShort(1, 50, entry);
                    ByteCodec.writeField(varId, entry, 3, 4);
                    send(1, entry);
                }
            }
        }
    }

    @Override
    public final void dispatchEvent(int symbol, ObdChannel channel) {
        synchronized (this) {
            // Only type-12 channels with a nonzero symbol are registered.
            if (channel.type != 12 || symbol == 0) return;

            // The long id is narrowed to int so it matches the Integer keys that measurement
            // lookups use.
            int id = (int) channel.id;
            List eqList = (List) this.equationsById.get(id);
            // The list is created before the expression is checked. This is why an empty list can
            // end raw forwarding.
            if (eqList == null) {
                eqList = new ArrayList();
                this.equationsById.put(id, eqList);
            }

            if (!StringUtil.isEmpty(channel.expression)) {
                try {
                    NumericValue eq = this.equationFactory.createEquation(channel.expression);
                    // The channel is kept next to its equation so that results can be addressed to
                    // the channel's index.
                    eqList.add(new ConverterPair(eq, channel));
                } catch (EquationException e) {
                    // malformed expression, skip
                }
            }
        }
    }

    @Override
    public final void onConnected() {
        synchronized (this) {
            sendVariableIds();
        }
    }

    @Override
    public final void reset() {
        // The base class resets first, then the channel cache is cleared, then the refresh task is
        // posted.
        super.reset();
        this.cache.reset();
        // This runs outside the lock, unlike startStream, which performs the same reset and schedule
        // under it.
        this.scheduler.post2(this.refreshTask);
    }

    @Override
    public final void setStartTime(long startNano, long unused) {
        // The second parameter is ignored. This sets the base that measurement packets subtract
        // from.
        this.startTime = startNano;
    }

    @Override
    public final void clearState() {
        synchronized (this) {
            // With the map empty, measurement packets go back to being forwarded raw.
            this.equationsById.clear();
        }
    }

    @Override
    public final void onDisconnect() {
        // The base class handles the disconnect first. The session's own cleanup then runs under
        // the lock.
        super.onDisconnect();
        synchronized (this) {
            sendVariableIds();
            this.header = null;
            this.cache.reset();
            this.scheduler.cancel(this.refreshTask);
        }
    }

    @Override
    public final void startStream() {
        // The base class starts first. The cache is cleared and the refresh task scheduled
        // afterwards, under the lock.
        super.startStream();
        synchronized (this) {
            this.cache.reset();
            this.scheduler.post2(this.refreshTask);
        }
    }
}
