package unnamed;

/**
 * How exactly a seek lands: PRECISE on the requested position, FAST on the nearest sync point.
 * The values are the tolerances before and after the position, in microseconds.
 */
public final class PlaybackSpeed {
    public static final PlaybackSpeed PRECISE = new PlaybackSpeed(0L, 0L);
    public static final PlaybackSpeed FAST = new PlaybackSpeed(Long.MAX_VALUE, Long.MAX_VALUE);
    public static final PlaybackSpeed DEFAULT = PRECISE;

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public PlaybackSpeed(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackSpeed)) {
            return false;
        }
        PlaybackSpeed other = (PlaybackSpeed) o;
        return toleranceBeforeUs == other.toleranceBeforeUs && toleranceAfterUs == other.toleranceAfterUs;
    }

    @Override
    public int hashCode() {
        return (int) (toleranceBeforeUs * 31 + toleranceAfterUs);
    }
}
