package unnamed;

/**
 * What a video file's metadata tells of its recording: start and end time in milliseconds
 * (Long.MAX_VALUE when unknown), and the id and guid of the recording its name carries.
 */
public final class MediaInfo {
    public final long startTime;
    public final long endTime;
    public final int recordId;
    public final String guid;

    public MediaInfo(long startTime, long endTime, int recordId, String guid) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recordId = recordId;
        this.guid = guid;
    }
}
