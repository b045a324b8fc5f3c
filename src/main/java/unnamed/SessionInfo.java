/*
 * Keeps one session's metadata and statistics, persisted as session.json in the session's
 * directory through a JsonStore. load reads that file or starts a fresh record. The setters and
 * copyStatistics change a field and set dirty only when its value differs, and save writes the
 * record only while it is dirty and not finished, then clears dirty. Long.MAX_VALUE marks an
 * unknown number, a Date at time 0 an unset date and NaN an unknown coordinate.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public final class SessionInfo
{
    /**
     * store and directory always come from the constructor or load, replacing any deserialized
     * values.
     */
    public JsonStore store;
    public String directory;

    public boolean dirty;
    /**
     * finished blocks both save and updateFromSource, but not a direct copyStatistics call.
     */
    public boolean finished;
    public boolean loadedFromDisk;

    public String fileName;
    public Date startDate;
    public Date endDate;
    public Date pitDate;
    public long startOffset;
    public String vehicleName;
    public String driverName;
    public String weatherName;
    public String trackName;
    public String trackTitle;
    public String sessionName;
    public String startLocation;
    public String endLocation;

    /**
     * markers is never reassigned, while segments is replaced by a fresh copy whenever the lap
     * list changes.
     */
    public final ArrayList markers;
    public ArrayList segments;

    public long bestLap;
    public long worstLap;
    public int lapCount;
    public long minSpeed;
    public long maxSpeed;
    public long totalDistance;

    public double latitude;
    public double longitude;
    public int sampleCount;

    public SessionInfo(JsonStore store, String dir)
    {
        this.markers = new ArrayList();
        this.segments = new ArrayList();
        this.store = store;
        this.directory = dir;
        this.dirty = false;
        this.startDate = new Date(0L);
        this.endDate = new Date(0L);
        this.pitDate = new Date(0L);
        this.startOffset = Long.MAX_VALUE;
        this.bestLap = Long.MAX_VALUE;
        this.worstLap = Long.MAX_VALUE;
        this.lapCount = 0;
        this.minSpeed = Long.MAX_VALUE;
        this.maxSpeed = Long.MAX_VALUE;
        this.totalDistance = Long.MAX_VALUE;
        // The chained assignment sets both coordinates to NaN, so hasPosition is false until
        // finite values arrive.
        this.latitude = latitude = longitude = Double.NaN;
        this.sampleCount = 0;
    }

    public static SessionInfo load(JsonStore store, File dir)
    {
        // The stored directory string always ends with a separator.
        String dirStr = dir.getAbsolutePath() + File.separator;
        SessionInfo info = (SessionInfo)store.readFile(new File(dir, "session.json"), SessionInfo.class);
        // When readFile returns null, a fresh record is returned with loadedFromDisk false.
        if (info == null)
        {
            return new SessionInfo(store, dirStr);
        }
        else
        {
            info.store = store;
            info.directory = dirStr;
            info.loadedFromDisk = true;
            return info;
        }
    }

    public final Date getStartTime()
    {
        // endDate takes precedence once its time is nonzero, and startDate is the fallback.
        return (this.endDate.getTime() != 0L) ? this.endDate : this.startDate;
    }

    public final boolean isReady()
    {
        return this.startLocation != null && this.endLocation != null;
    }

    /** A session of a store product (its sku and product id are set): its videos come from the server. */
    public final boolean isRemote()
    {
        // Gives the same answer as isReady: true only when startLocation and endLocation are both
        // non-null.
        return isReady();
    }

    /** Whether the first position (firstPositionLatitude/Longitude) is known. */
    public final boolean hasPosition()
    {
        return GeoPoint.areFinite(this.latitude, this.longitude);
    }

    public final void save()
    {
        // Nothing is written without a store or directory, when nothing changed, or once the
        // session is finished.
        if (this.store == null || !this.dirty || this.finished || this.directory == null)
        {
            return;
        }

        this.store.writeFile(new File(this.directory, "session.json"), this, SessionInfo.class);
        // If writeFile throws, this line is skipped and dirty stays true.
        this.dirty = false;
    }

    public final void setStartDate(Date startDate)
    {
        // A null startDate throws NullPointerException here, because equals is called on it.
        if (!startDate.equals(this.startDate))
        {
            this.startDate = startDate;
            this.dirty = true;
        }
    }

    public final void setFileName(String fileName)
    {
        // Comparing after normalization means inputs that normalize to the current value leave
        // dirty unchanged.
        fileName = StringUtil.normalizeString(fileName);
        if (!StringUtil.equal(this.fileName, fileName))
        {
            this.fileName = fileName;
            this.dirty = true;
        }
    }

    public final void setStartOffset(long startOffset)
    {
        if (this.startOffset != startOffset)
        {
            this.startOffset = startOffset;
            this.dirty = true;
        }
    }

    public final void setTrackName(String trackName)
    {
        if (!StringUtil.equal(this.trackName, trackName))
        {
            this.trackName = trackName;
            this.dirty = true;
        }
    }

    public final void updateFromSource(SessionStatistics source)
    {
        if (this.finished)
        {
            return;
        }

        copyStatistics(source);
        // startDate is filled only while it is unset, and only when the source knows its first
        // time.
        if (this.startDate.getTime() == 0L)
        {
            long startTime = source.getFirstTime();
            if (startTime != Long.MAX_VALUE)
            {
                setStartDate(new Date(startTime));
            }
        }
    }

    public final void copyStatistics(SessionStatistics source)
    {
        int lapCount = source.getSampleCount();
        if (this.lapCount != lapCount)
        {
            this.lapCount = lapCount;
            this.dirty = true;
        }

        long bestLap = NumberUtil.normalize(source.getAverageRate());
        if (this.bestLap != bestLap)
        {
            this.bestLap = bestLap;
            this.dirty = true;
        }

        long worstLap = NumberUtil.normalize(source.getMaxRate());
        if (this.worstLap != worstLap)
        {
            this.worstLap = worstLap;
            this.dirty = true;
        }

        long minSpeed = NumberUtil.normalize(source.getAvgValue());
        if (this.minSpeed != minSpeed)
        {
            this.minSpeed = minSpeed;
            this.dirty = true;
        }

        long maxSpeed = NumberUtil.normalize(source.getMaxSpeed());
        if (this.maxSpeed != maxSpeed)
        {
            this.maxSpeed = maxSpeed;
            this.dirty = true;
        }

        long startTime = source.getFirstTime();
        Date endDate = this.endDate;
        // endDate follows the source's first time, and Long.MAX_VALUE from the source resets it to
        // time 0. Example: a first time of 5000 against an endDate of 0 stores Date(5000) and sets
        // dirty.
        if (startTime != Long.MAX_VALUE)
        {
            if (endDate.getTime() != startTime)
            {
                this.endDate = new Date(startTime);
                this.dirty = true;
            }
        }
        else if (endDate.getTime() != 0L)
        {
            this.endDate = new Date(0L);
            this.dirty = true;
        }

        long endTime = source.getLapTime();
        Date pitDate = this.pitDate;
        // pitDate follows getLapTime the same way, with Long.MAX_VALUE resetting it to time 0.
        if (endTime != Long.MAX_VALUE)
        {
            if (pitDate.getTime() != endTime)
            {
                this.pitDate = new Date(endTime);
                this.dirty = true;
            }
        }
        else if (pitDate.getTime() != 0L)
        {
            this.pitDate = new Date(0L);
            this.dirty = true;
        }

        long totalDistance = source.getTotalDistance();
        if (this.totalDistance != totalDistance)
        {
            this.totalDistance = totalDistance;
            this.dirty = true;
        }

        double latitude = source.getDistance();
        double longitude = source.getMinValue();

        // A stored NaN never equals anything, so this test always passes while the position is
        // unknown. New coordinates are stored only when both are finite, so non-finite source
        // values keep the old ones.
        if (latitude != this.latitude || longitude != this.longitude)
        {
            if (GeoPoint.areFinite(latitude, longitude))
            {
                this.dirty = true;
                this.latitude = latitude;
                this.longitude = longitude;
            }
        }

        String weatherName = source.getTrackName();
        if (!StringUtil.equal(this.weatherName, weatherName))
        {
            this.weatherName = weatherName;
            this.dirty = true;
        }

        ArrayList laps = source.getChannelIds();
        // A size change replaces the whole list. Otherwise the laps are compared in order on five
        // getters, and the first mismatch replaces the list and stops the loop.
        if (this.segments.size() != laps.size())
        {
            this.segments = LapRecord.copyOf(laps);
            this.dirty = true;
        }
        else
        {
            int count = this.segments.size();
            for (int i = 0; i < count; i++)
            {
                LapSnapshot lap1 = (LapSnapshot)this.segments.get(i);
                LapSnapshot lap2 = (LapSnapshot)laps.get(i);
                if (lap1.getLapNumber() != lap2.getLapNumber() ||
                    lap1.getLapTime() != lap2.getLapTime() ||
                    lap1.getDistance() != lap2.getDistance() ||
                    lap1.getMaxSpeed() != lap2.getMaxSpeed() ||
                    lap1.getMinSpeed() != lap2.getMinSpeed())
                {
                    this.segments = LapRecord.copyOf(laps);
                    this.dirty = true;
                    break;
                }
            }
        }
    }
}
