package unnamed;

public final class ScheduleEntry {
    public long timeMillis;
    public Track2 job;

    public ScheduleEntry(long timeMillis, Track2 job) {
        this.timeMillis = timeMillis;
        this.job = job;
    }

    /**
     * Long.MAX_VALUE with no job sorts after every real entry.
     */
    public ScheduleEntry() {
        this(Long.MAX_VALUE, null);
    }

    /**
     * A job with a valid time and a horizon other than 1 or 3 is keyed by that time. Any other job
     * is stored as a copy under Long.MAX_VALUE - 1, which isPending detects.
     */
    public static ScheduleEntry forJob(Track2 job) {
        if (job.id != Long.MAX_VALUE) {
            int horizon = job.reviewStatus;

            if (horizon != 1 && horizon != 3) {
                return ScheduleEntry.forTime(job.id);
            }
        }

        // Only the copy's time is changed; the caller's job keeps its own.
        Track2 copy = Track2.copyOf(job);
        copy.id = Long.MAX_VALUE;

        return new ScheduleEntry(Long.MAX_VALUE - 1, copy);
    }

    public static ScheduleEntry forTime(long time) {
        return new ScheduleEntry(time, null);
    }

    /** A reference to the track with this id, to be looked up. */
    public static ScheduleEntry forId(long id) {
        return new ScheduleEntry(id, null);
    }

    public final boolean hasTrack() {
        return job != null;
    }

    /** No track at all: neither an id nor a track passed whole. */
    public final boolean isEmpty() {
        return timeMillis == Long.MAX_VALUE && job == null;
    }

    public final boolean isPending() {
        return timeMillis == Long.MAX_VALUE - 1;
    }
}
