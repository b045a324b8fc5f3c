package unnamed;

/** What one queued period plays: its id, its start position, and whether it is the last one. */
public final class MediaPeriodInfo {
    public MediaPeriodKey periodId;
    public long startPosition;
    public boolean isFinal;
}
