package unnamed;

/**
 * One row of the video list: a media file with what was resolved for it (its video info event,
 * download track, and the session channel it belongs to). type, also read as state: 0 a file, 1 a
 * placeholder, 2 an import prompt, 3 done, 4 the shared folders shortcut.
 */
public final class ResolvedEntry {
    public final int type;
    public final int state;
    public MediaFile media;
    public MediaFile mediaFile;
    public MediaFile file;
    public Event2 event;
    public TrackKey track;
    public ChannelInfo2 channelInfo;
    public ChannelInfo2 channel;

    public ResolvedEntry(int type) {
        this.type = type;
        this.state = type;
    }

    public void setEvent(Event2 event) {
        this.event = event;
    }
}
