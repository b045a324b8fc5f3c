/*
 * Collects numeric values by channel key for one session channel and, on flush, packs them with a
 * start time into a BinaryRecordBuffer that is appended to the session's records. record stores
 * values and stamps the start time on the first value after a reset. flush checks the elapsed time
 * against a minimum, emits the buffer and resets the start time. Type 1 channels get position
 * handling: keys 44 and 45 form a scaled coordinate, and bearing and distance are written before
 * the other values. Both methods read time through currentTime, whose source depends on the
 * channel type and the session state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChannelRecorder {
    /**
     * Session whose records list receives each flushed buffer and whose time fields currentTime
     * reads.
     */
    public final Session source;
    public boolean started;
    public boolean dirty;
    /**
     * Long.MAX_VALUE means nothing has been recorded since the last emitted record.
     */
    public long startTime;
    /**
     * Coordinate of the last emitted type 1 record, used to skip an unchanged position and to
     * derive the distance.
     */
    public CoordinateChecks lastPosition;
    /**
     * Fallback for the bearing slot; its absolute value is written when key 4 is absent.
     */
    public double bearing;
    public final int channel;
    public final int type;
    /**
     * Maps Integer keys to Double values. Flush never clears it, so a key keeps its last value in
     * later records until it is overwritten.
     */
    public final HashMap values = new HashMap();

    public ChannelRecorder(Session session, int channel, int type) {
        this.source = session;
        this.channel = channel;
        this.type = type;
        this.values.clear();
        this.startTime = Long.MAX_VALUE;
        this.started = false;
    }

    /**
     * Overwrites any earlier value under the same key. The start time is taken only while it is
     * still Long.MAX_VALUE, so it marks the first value since the last emit.
     */
    public final void record(double value, int channelId) {
        long time = currentTime();
        if (this.startTime == Long.MAX_VALUE) {
            this.startTime = time;
        }
        this.started = true;
        Integer key = Integer.valueOf(channelId);
        Double boxed = Double.valueOf(value);
        this.values.put(key, boxed);
    }


    /**
     * Emits at most one record per call. For example, with startTime 1000, a current time of 1400
     * and minDuration 500, elapsed is 400 and nothing is written.
     */
    public final void flush(long minDuration) {
        if (!this.started) {
            return;
        }


        // The flag is cleared before the duration check, so a flush that is too short drops the
        // flag but keeps the values and startTime. The next record sets the flag again and keeps
        // the earlier start time.
        this.started = false;

        long elapsed = this.currentTime() - this.startTime;


        if (!(elapsed >= minDuration)) {
            return;
        }


        CoordinateChecks checks;


        if (this.type == 1) {

            Double latitude = (Double) this.values.get(Integer.valueOf(44));
            Double longitude = (Double) this.values.get(Integer.valueOf(45));

            if (latitude == null || longitude == null) {
                return;
            }

            // Both coordinates are multiplied by 6e6 before they are compared and stored.
            checks = new CoordinateChecks(latitude.doubleValue() * 6e6, longitude.doubleValue() * 6e6);

            // An unchanged position is skipped unless at least a second has passed
            if (this.lastPosition != null) {

                if (this.lastPosition.latitude == checks.latitude && this.lastPosition.longitude == checks.longitude) {
                    if (elapsed < 1000) {
                        return;
                    }
                }
            }

        } else {
            checks = null;


        }


        BinaryRecordBuffer builder = new BinaryRecordBuffer();
        builder.putInt(0, this.channel);
        builder.setVersion(this.type);
        builder.writeLong(1, this.startTime);


        // Reached when currentTime returned Long.MAX_VALUE at record time.
        if (this.startTime == Long.MAX_VALUE) {
            builder.markComplete();
        }


        if (this.type == 1) {
            builder.writePair(NumberUtil.round(checks.latitude), NumberUtil.round(checks.longitude));
        }


        if (this.type == 1) {
            Double valBearing = (Double) this.values.get(Integer.valueOf(4));
            if (valBearing != null) {
                builder.writeFixedDouble(((double) valBearing.doubleValue()), 4);
            } else {
                builder.writeFixedDouble(Math.abs(this.bearing), 4);
            }
        }


        if (this.type == 1) {
            Double valDistance = (Double) this.values.get(Integer.valueOf(6));
            if (valDistance != null) {
                builder.writeFixedDouble(((double) valDistance.doubleValue()), 6);
            } else if (this.lastPosition != null) {
                // With no key 6 value, the distance is measured from the previous emitted position
                // to this one.
                double distance = FileCopier.toDouble(CoordinateChecks.toPoint(this.lastPosition.latitude, this.lastPosition.longitude).distanceTo(CoordinateChecks.toPoint(checks.latitude, checks.longitude)));
                builder.writeFixedDouble(((double) distance), 6);
            } else {
                // NaN is written when there is neither a key 6 value nor a previous position.
                builder.writeFixedDouble(Double.NaN, 6);
            }
        }


        Iterator iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();

            if (this.type == 1) {
                // These keys were already written in fixed slots above, so they are skipped here.
                if (((Integer) entry.getKey()).intValue() == 4 || ((Integer) entry.getKey()).intValue() == 6 || (((Integer) entry.getKey()).intValue() == 44 || ((Integer) entry.getKey()).intValue() == 45)) {
                    continue;
                } else {
                    builder.writeFixedDouble(((double) ((Double) entry.getValue()).doubleValue()), ((Integer) entry.getKey()).intValue());
                }
            } else {
                // Channels other than type 1 write every key with writeDouble instead of
                // writeFixedDouble.
                builder.writeDouble(((double) ((Double) entry.getValue()).doubleValue()), ((Integer) entry.getKey()).intValue());
            }
        }


        ((ArrayList) this.source.records).add(builder);

        // Resetting makes the next record take a fresh start time; the written position becomes
        // the reference for the next comparison.
        this.startTime = Long.MAX_VALUE;
        this.lastPosition = checks;
        this.dirty = false;
    }


    /**
     * For type 1 with session state 1, returns session.elapsed. Otherwise it returns baseTime plus
     * offset, for example 5000 plus 200 giving 5200. A baseTime of Long.MAX_VALUE is returned
     * unchanged.
     */
    public final long currentTime() {

        Session session = this.source;

        if (this.type != 1 || session.state != 1) {
            long baseTime = session.baseTime;

            if (baseTime != Long.MAX_VALUE) {
                baseTime += session.offset;
            }
            return baseTime;
        }
        return session.elapsed;

    }


}
