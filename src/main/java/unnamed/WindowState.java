/*
 * Mutable description of one timeline window: identity, timeline, period, positions and duration
 * in microseconds, live and dynamic flags, and a range of period indices. A fresh instance points
 * at the shared EMPTY_UID and EMPTY_TIMELINE. reset refills each field from its arguments or a
 * default, so one instance can be reused. equals and hashCode compare by value over the same
 * fields; manifest and tag take part in neither.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class WindowState {
    public static final Object EMPTY_UID;
    public static final TimelineChangeReason EMPTY_TIMELINE;

    static {
        EMPTY_UID = new Object();
        SubtitleDecoderFactory clippingFactory = new SubtitleDecoderFactory(21);
        Object emptyIterator = ImmutableList.EMPTY_ITERATOR;
        EmptyGroups emptyGroups = EmptyGroups.INSTANCE;
        List emptyList = Collections.EMPTY_LIST;
        PeriodHolder emptyPeriod = PeriodHolder.EMPTY;
        Uri uri = Uri.EMPTY;
        ManifestBox manifestBox = uri != null ? new ManifestBox(uri, emptyGroups) : null;
        // The empty timeline is built once from empty defaults and shared by every instance
        // without a timeline of its own.
        EMPTY_TIMELINE = new TimelineChangeReason(
            "androidx.media3.common.Timeline",
            new FactoryHolder(clippingFactory),
            manifestBox,
            new Sentinel(),
            PlaybackParameters.DEFAULT,
            emptyPeriod
        );
        PaintFactory.defineKeys(1, 2, 3, 4, 5);
        PaintFactory.defineKeys(6, 7, 8, 9, 10);
        Tags.defineKey(11);
        Tags.defineKey(12);
        Tags.defineKey(13);
    }
    public Object uid;
    public TimelineChangeReason timeline;
    public Object manifest;
    public Object tag;
    public long positionUs;
    public long durationUs;
    public long defaultPositionUs;
    public boolean isDynamic;
    public boolean isLive;
    public boolean isPlaceholder;
    public Sentinel period;
    public long windowStartUnixMs;
    public long ptsOffsetUs;
    public int firstPeriodIndex = 0;
    public int lastPeriodIndex = 0;

    /**
     * A new instance has a null period, so hasPeriod is false until reset supplies one.
     */
    public WindowState() {
        this.uid = EMPTY_UID;
        this.timeline = EMPTY_TIMELINE;
    }

    public final boolean hasPeriod() {
        return this.period != null;
    }

    public final void reset(
        TimelineChangeReason timeline,
        boolean isDynamic,
        boolean isLive,
        Sentinel period,
        long windowStartUnixMs,
        long ptsOffsetUs
    ) {
        this.uid = EMPTY_UID;
        // reset always returns the uid to EMPTY_UID and clears manifest; a null timeline falls
        // back to EMPTY_TIMELINE.
        this.timeline = timeline != null ? timeline : EMPTY_TIMELINE;
        if (timeline != null) {
            ManifestBox localManifest = timeline.manifest;
        }
        this.manifest = null;
        // All three positions are set to Long.MIN_VALUE + 1 on each reset, so values left from an
        // earlier use never survive.
        this.positionUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.defaultPositionUs = -9223372036854775807L;
        this.isDynamic = isDynamic;
        this.isLive = isLive;
        this.period = period;
        this.windowStartUnixMs = windowStartUnixMs;
        this.ptsOffsetUs = ptsOffsetUs;
        // Period indices and the placeholder flag are cleared too.
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.isPlaceholder = false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && WindowState.class.equals(other.getClass())) {
            WindowState that = (WindowState)other;
            // uid, timeline and period go through Objects.equals, so null fields compare without
            // error.
            return Objects.equals(this.uid, that.uid)
                && Objects.equals(this.timeline, that.timeline)
                && Objects.equals(this.period, that.period)
                && this.positionUs == that.positionUs
                && this.durationUs == that.durationUs
                && this.defaultPositionUs == that.defaultPositionUs
                && this.isDynamic == that.isDynamic
                && this.isLive == that.isLive
                && this.isPlaceholder == that.isPlaceholder
                && this.windowStartUnixMs == that.windowStartUnixMs
                && this.ptsOffsetUs == that.ptsOffsetUs
                && this.firstPeriodIndex == that.firstPeriodIndex
                && this.lastPeriodIndex == that.lastPeriodIndex;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from 7 * 31 = 217 plus the uid hash. uid must be non-null here, as must timeline
        // on the next line, while period gets a null check.
        int hash = 217 + this.uid.hashCode();
        hash = 31 * hash + this.timeline.hashCode();
        // this slot always contributes zero
        hash = 31 * hash;
        hash = 31 * hash + (this.period == null ? 0 : this.period.hashCode());
        // Each long is folded to an int by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        hash = 31 * hash + (int)(this.positionUs ^ this.positionUs >>> 32);
        hash = 31 * hash + (int)(this.durationUs ^ this.durationUs >>> 32);
        hash = 31 * hash + (int)(this.defaultPositionUs ^ this.defaultPositionUs >>> 32);
        hash = 31 * hash + (this.isDynamic ? 1 : 0);
        hash = 31 * hash + (this.isLive ? 1 : 0);
        hash = 31 * hash + (this.isPlaceholder ? 1 : 0);
        hash = 31 * hash + (int)(this.windowStartUnixMs ^ this.windowStartUnixMs >>> 32);
        hash = 31 * hash + (int)(this.ptsOffsetUs ^ this.ptsOffsetUs >>> 32);
        hash = 31 * hash + this.firstPeriodIndex;
        hash = 31 * hash + this.lastPeriodIndex;
        // The last term folds a constant 0, so it only multiplies the hash by 31.
        return 31 * hash + (int)(0L ^ 0L >>> 32);
    }


}
