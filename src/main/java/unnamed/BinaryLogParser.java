/*
 * Decodes a binary log stream that arrives in arbitrary chunks into channel updates. handleData
 * appends each chunk to buffer and runs a state machine whose stages read a 112-byte header with a
 * four-entry group table, read a 32-byte block holding the time base, skip to and read the
 * 144-byte channel definitions, skip to the first group's data and then decode fixed-size records.
 * A stage that lacks bytes leaves them buffered until the next call, while offset counts the bytes
 * consumed so absolute positions from the header can be turned into skip distances. Record fields
 * are matched by name to the three ChannelGroups built in the constructor, and each record yields
 * one issueChannelChanged update per group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class BinaryLogParser extends DataParser {

    /**
     * Filled by the constructor with three groups; for every decoded record handleData emits one
     * update per entry, in list order.
     */
    public final ArrayList channelGroups = new ArrayList();
    /**
     * Channel definitions keyed by their 32-byte name field; a later definition with the same name
     * replaces the earlier one, and group channels with no entry here are skipped while decoding.
     */
    public final HashMap channelsById = new HashMap();
    /**
     * Holds bytes carried over between handleData calls until a stage has enough of them; stages
     * read from index 0 after compact and drop what they used with skip.
     */
    public final ByteLineBuffer buffer = new ByteLineBuffer(204800);

    /**
     * Current parse stage, passed through EnumUtil.ordinal to pick the case; reset puts it back to
     * 1, and 7 stops all further reading.
     */
    public int state = 1;
    /**
     * Bytes consumed by the header, skip and definition stages, used to turn absolute stream
     * positions from the header into relative skip distances.
     */
    public int offset;
    public SessionHeader sessionHeader;
    public LongHolder sessionInfo;

    public BinaryLogParser(NativeHost parser) {
        int samples = parser.getInt(13, Integer.MAX_VALUE);
        int vehicleSamples = parser.getInt(14, Integer.MAX_VALUE);
        int sampleAug = parser.getInt(19, Integer.MAX_VALUE);

        // Each addChannel call returns the channel's Range2; decoding computes raw * minValue +
        // maxValue, so minValue set after the call acts as a scale and maxValue as an offset.
        ChannelGroup group1 = new ChannelGroup(samples, 1);
        channelGroups.add(group1);
        group1.addChannel("SessionTime", 20, 0);
        group1.addChannel("Lat", 44, 0);
        group1.addChannel("Lon", 45, 0);
        group1.addChannel("Alt", 5, 0);
        group1.addChannel("Speed", 4, 0);
        // 57.29577951308232 is 180/π, so radian values decode as degrees.
        group1.addChannel("YawNorth", 6, 0).minValue = 57.29577951308232d;

        ChannelGroup group2 = new ChannelGroup(sampleAug, 2);
        channelGroups.add(group2);
        group2.addChannel("SessionTime", 20, 0);
        group2.addChannel("LatAccel", 7, 3);
        group2.addChannel("LongAccel", 8, 3);
        group2.addChannel("Pitch", 38, 0).minValue = 57.29577951308232d;
        group2.addChannel("Roll", 37, 0).minValue = 57.29577951308232d;
        group2.addChannel("Yaw", 39, 0).minValue = 57.29577951308232d;

        ChannelGroup group3 = new ChannelGroup(vehicleSamples, 4);
        channelGroups.add(group3);
        group3.addChannel("SessionTime", 20, 0);
        group3.addChannel("Speed", 4, 3);
        group3.addChannel("RPM", 10024, 3);
        group3.addChannel("WaterTemp", 10026, 3);
        group3.addChannel("WaterLevel", 1022, 3);
        group3.addChannel("Voltage", 1043, 3);
        group3.addChannel("OilLevel", 1024, 3);
        // A scale of 100 multiplies the raw value, e.g. raw 0.42 decodes as 42.
        group3.addChannel("OilPress", 1007, 3).minValue = 100.0d;
        group3.addChannel("OilTemp", 10066, 3);
        group3.addChannel("ManifoldPress", 10027, 3).minValue = 100.0d;
        group3.addChannel("Throttle", 10071, 3).minValue = 100.0d;
        group3.addChannel("Brake", 1002, 3).minValue = 100.0d;
        // Clutch is both scaled and shifted: raw 0.25 gives 0.25 * -100 + 100 = 75, raw 1 gives 0
        // and raw 0 gives 100.
        Range2 clutch = group3.addChannel("Clutch", 1003, 3);
        clutch.minValue = -100.0d;
        clutch.maxValue = 100.0d;
        group3.addChannel("SteeringWheelAngle", 1001, 3).minValue = 57.29577951308232d;
        group3.addChannel("FuelLevel", 1020, 3);
        group3.addChannel("FuelPress", 10037, 3).minValue = 100.0d;
        group3.addChannel("Gear", 1004, 3);
        group3.addChannel("AirTemp", 10031, 3);
        group3.addChannel("AirPressure", 10062, 3).minValue = 3.38639d;
    }

    /**
     * Ignored: record timestamps are built only from the session time base and the SessionTime
     * channel.
     */
    @Override
    public void setRealtimeDifference(long realtimeTimestampMs, long offsetMs) {
    }

    /**
     * Restarts at the file header with an empty buffer; channelsById and sessionInfo are left as
     * they are until the next stream overwrites them.
     */
    @Override
    public void reset() {
        buffer.reset();
        sessionHeader = null;
        offset = 0;
        state = 1;
    }

    @Override
    public void handleData(ByteLineBuffer byteBuffer, ByteLineBuffer lineBuffer) {
        ByteLineBuffer buf = this.buffer;
        buf.append(byteBuffer.offset, byteBuffer.length, byteBuffer.data);

        boolean waiting = false;
        // Stages run back to back on the same data until one lacks bytes or reaches a terminal
        // state, so one call can parse the header, the definitions and many records.
        while (buf.length > 0 && !waiting) {
            switch (EnumUtil.ordinal(state)) {
                case 0: { // File header with the group table
                    // compact comes first because every field is read at a fixed position counted
                    // from index 0 of buf.data.
                    if (buf.length >= 112) {
                        buf.compact();
                        byte[] data = buf.data;

                        SessionHeader header = new SessionHeader(0);
                        PermissionChecker.readInt(0, data);
                        PermissionChecker.readInt(4, data);
                        PermissionChecker.readInt(8, data);
                        PermissionChecker.readInt(12, data);
                        PermissionChecker.readInt(16, data);
                        PermissionChecker.readInt(20, data);
                        // Only three header ints are kept: sessionId is later used as the number
                        // of 144-byte definitions, startTime as the absolute position of those
                        // definitions, and sampleCount as the size of each data record.
                        header.sessionId = PermissionChecker.readInt(24, data);
                        header.startTime = PermissionChecker.readInt(28, data);
                        PermissionChecker.readInt(32, data);
                        header.sampleCount = PermissionChecker.readInt(36, data);
                        // Four 16-byte entries start at byte 48 (48, 64, 80, 96) and end exactly
                        // at 112; only the second int of each is kept, as startOffset.
                        header.groups = new GroupEntry[4];
                        int pos = 48;
                        for (int i = 0; i < 4; i++) {
                            GroupEntry[] groups = (GroupEntry[]) header.groups;
                            GroupEntry entry = new GroupEntry();
                            PermissionChecker.readInt(pos, data);
                            entry.startOffset = PermissionChecker.readInt(pos + 4, data);
                            groups[i] = entry;
                            pos += 16;
                        }

                        sessionHeader = header;
                        buf.skip(112);
                        offset += 112;
                        state = 2;
                    } else {
                        waiting = true;
                    }
                    break;
                }
                case 1: { // Session start time
                    if (buf.length >= 32) {
                        buf.compact();
                        byte[] data = buf.data;

                        LongHolder info = new LongHolder();
                        // These first 8 bytes become the time base that is multiplied by 1000 and
                        // added to every record's millisecond timestamp; the other reads are
                        // discarded.
                        info.value = PermissionChecker.readLongValue(data, 0, 8, false);
                        PermissionChecker.readFixed(8, data);
                        PermissionChecker.readFixed(16, data);
                        PermissionChecker.readInt(24, data);
                        PermissionChecker.readInt(28, data);

                        sessionInfo = info;
                        buf.skip(32);
                        offset += 32;
                        state = 3;
                    } else {
                        waiting = true;
                    }
                    break;
                }
                case 2: { // Skip to the channel definitions
                    // Turns the absolute position into a distance, e.g. startTime 400 after 144
                    // consumed bytes (112 + 32) gives a skip of 256; a negative distance means the
                    // table lies behind bytes already consumed, so parsing stops.
                    int skip = sessionHeader.startTime - offset;
                    if (skip < 0) {
                        state = 7;
                    } else if (buf.length >= skip) {
                        buf.skip(skip);
                        offset += skip;
                        state = 4;
                    } else {
                        waiting = true;
                    }
                    break;
                }
                case 3: { // Channel definitions, 144 bytes each
                    // All definitions must be buffered before any is read, e.g. 20 definitions
                    // need 2880 bytes; a count of 0 needs nothing and moves straight on.
                    if (buf.length >= sessionHeader.sessionId * 144) {
                        for (int i = 0; i < sessionHeader.sessionId; i++) {
                            // Compacting inside the loop brings each definition to index 0 after
                            // the previous one was skipped.
                            buf.compact();
                            byte[] data = buf.data;
                            ChannelDefinition definition = new ChannelDefinition();
                            // type selects the width and encoding of the value inside a record and
                            // offset its byte position there; the name read at 16 is the key
                            // matched against the constructor's channel names.
                            definition.type = PermissionChecker.readInt(0, data);
                            definition.offset = PermissionChecker.readInt(4, data);
                            PermissionChecker.readInt(8, data);
                            byte marker = data[12];
                            definition.name = PermissionChecker.readString(16, 32, data);
                            PermissionChecker.readString(48, 64, data);
                            PermissionChecker.readString(112, 32, data);
                            channelsById.put(definition.name, definition);
                            buf.skip(144);
                            offset += 144;
                        }
                        state = 5;
                    } else {
                        waiting = true;
                    }
                    break;
                }
                case 4: { // Skip to the first data group
                    GroupEntry[] groups = (GroupEntry[]) sessionHeader.groups;
                    if (groups.length > 0) {
                        // Same absolute-to-relative conversion as the definition skip, aimed at
                        // the first group-table entry only; the other three entries do not affect
                        // positioning.
                        int skip = groups[0].startOffset - offset;
                        if (skip < 0) {
                            state = 7;
                        } else if (buf.length >= skip) {
                            buf.skip(skip);
                            offset += skip;
                            state = 6;
                        } else {
                            waiting = true;
                        }
                    } else {
                        state = 7;
                    }
                    break;
                }
                case 5: { // One record per iteration, decoded into every channel group
                    // A record size of zero or less could never consume bytes, so it ends parsing
                    // instead of looping.
                    if (sessionHeader.sampleCount <= 0) {
                        state = 7;
                        break;
                    }
                    // One whole record must be buffered; it is decoded once, dropped with skip,
                    // and the outer loop moves on to the next.
                    if (buf.length < sessionHeader.sampleCount) {
                        waiting = true;
                        break;
                    }
                    buf.compact();
                    byte[] data = buf.data;
                    int recordSize = sessionHeader.sampleCount;
                    ArrayList groups = this.channelGroups;
                    int groupCount = groups.size();
                    for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                        ChannelGroup group = (ChannelGroup) groups.get(groupIndex);
                        // Each group gets its own update that starts with its rate and flags, so a
                        // group whose channels have no definitions still emits an update holding
                        // only those.
                        BinaryRecordBuffer update = new BinaryRecordBuffer();
                        update.putInt(0, group.rate);
                        update.setVersion(group.flags);
                        ArrayList channels = group.channels;
                        int channelCount = channels.size();
                        double time = Double.NaN;
                        double latitude = Double.NaN;
                        double longitude = Double.NaN;
                        for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                            Range2 channel = (Range2) channels.get(channelIndex);
                            ChannelDefinition definition = (ChannelDefinition) channelsById.get(channel.name);
                            if (definition == null) {
                                continue;
                            }
                            int type = definition.type;
                            int size;
                            // Byte width per type: 0 and 1 take 1 byte, 2 to 4 take 4, 5 takes 8,
                            // and any other type gets 0, which leaves the value NaN.
                            if (type == 0 || type == 1) {
                                size = 1;
                            } else if (type == 2 || type == 3 || type == 4) {
                                size = 4;
                            } else if (type == 5) {
                                size = 8;
                            } else {
                                size = 0;
                            }
                            double raw = Double.NaN;
                            // The value must fit inside the record, e.g. with a 64-byte record an
                            // 8-byte value may start at offset 0 to 56; anything outside stays
                            // NaN.
                            if (size != 0 && definition.offset >= 0 && definition.offset <= recordSize - size) {
                                if (type == 1) {
                                    raw = data[definition.offset];
                                } else if (type == 2 || type == 3) {
                                    raw = PermissionChecker.readInt(definition.offset, data);
                                } else if (type == 4) {
                                    raw = PermissionChecker.readFloat(definition.offset, data);
                                } else if (type == 5) {
                                    raw = PermissionChecker.readFixed(definition.offset, data);
                                }
                            }
                            // NaN survives the scale and offset, so undefined or out-of-range
                            // channels reach the writers as NaN.
                            double value = raw * channel.minValue + channel.maxValue;
                            int channelId = channel.channelId;
                            // SessionTime, Lat and Lon are held back and written in combined form
                            // after the loop; other channels go out at once, through writeDouble
                            // for kind 0 or writeFixedDouble for kind 3, and any other kind is
                            // dropped.
                            if (channelId == 20) {
                                time = value;
                            } else if (channelId == 44) {
                                latitude = value;
                            } else if (channelId == 45) {
                                longitude = value;
                            } else if (channel.kind == 0) {
                                update.writeDouble(value, channelId);
                            } else if (channel.kind == 3) {
                                update.writeFixedDouble(value, channelId);
                            }
                        }
                        if (!Double.isNaN(time)) {
                            // Timestamp in milliseconds, e.g. time 12.3456 with a time base of
                            // 1000 gives round(12345.6) + 1000000 = 1012346.
                            long start = sessionInfo.value * 1000L;
                            update.writeLong(1, Math.round(time * 1000.0) + start);
                        }
                        // Position is written only when both coordinates decoded, as ints scaled
                        // by 6E06, e.g. latitude 48.5 becomes 291000000.
                        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                            update.writePair(NumberUtil.toInt(latitude * 6E06), NumberUtil.toInt(longitude * 6E06));
                        }
                        issueChannelChanged(update);
                    }
                    buf.skip(sessionHeader.sampleCount);
                    break;
                }
                default: { // Finished or unusable layout: nothing more is read
                    waiting = true;
                    break;
                }
            }
        }
    }
}
